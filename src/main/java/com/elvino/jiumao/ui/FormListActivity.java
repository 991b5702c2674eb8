/*
 * Shows a paged list of forms with pull-to-refresh and pull-up load-more. Every fetch goes through
 * loadForms, registered under one request key so each new request cancels the one before it. Page
 * 1 replaces the list and later pages append to it; pageIndex moves forward only when a page is
 * actually shown. UserInfoBean events on RxBus, and errors on that stream, reload page 1.
 * onDestroy drops the subscription and any pending request, and tapping a row opens
 * CustomerFormDetailActivity with the row under "form".
 */
package com.elvino.jiumao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.RequestManager;

import util.RxBus;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.DispatchOrderListBean;
import com.elvino.jiumao.bean.FormOrderBean;
import com.elvino.jiumao.bean.UserInfoBean;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

import adapter.FormOrderAdapter;

import refresh.RefreshCallback;

/***
 * 表单页面页面
 */
public class FormListActivity extends BaseActivity implements FormOrderAdapter.FormOrderClickListener {

  @BindView(R.id.header) BlueHeaderView header;
  @BindView(R.id.recycler) RecyclerView recycler;
  @BindView(R.id.refresh) MaterialRefreshLayout refresh;
  @BindView(R.id.ll_tips_layout) LinearLayout ll_tips_layout;
  @BindView(R.id.tv_nomore_data) TextView tvNomoreData;

  private FormOrderAdapter adapter;
  /**
   * The list is handed to the adapter and changed in place; adapter.refreshItems is called after
   * each change.
   */
  private List<FormOrderBean> formList = new ArrayList<>();
  /**
   * The RxBus subscription is grouped under this name so onDestroy can unsubscribe it.
   */
  private String simpleClassName = getClass().getSimpleName();
  /**
   * Because one key is shared, a refresh started during a load-more cancels that load-more, and
   * the reverse.
   */
  private String requestKey = "RQ_KEY_GET_FORM_KEY";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_form_list);
    header.setTitle("表单列表");
    header.bind(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recycler.setLayoutManager(layoutManager);
    recycler.setAnimation(null);
    recycler.setHasFixedSize(true);
    recycler.setNestedScrollingEnabled(false);
    adapter = new FormOrderAdapter(formList);
    adapter.setOnFormOrderClickListener(this);
    recycler.setAdapter(adapter);
    // Pulling down reloads page 1, and pulling up asks for pageIndex + 1.
    refresh.setMaterialRefreshListener(new RefreshCallback(){
      @Override public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        reloadFirstPage();
      }

      @Override public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        super.onLoadMore(materialRefreshLayout);
        loadNextPage();
      }

      @Override public void onRefreshFinished() {
        super.onRefreshFinished();
      }
    });

    // A UserInfoBean event reloads page 1, and so does an error on the stream.
    Subscription subscription = RxBus.getInstance().subscribe(UserInfoBean.class, userInfoBean -> {
      reloadOnUserInfo(userInfoBean);
    }, (e) -> {
     onUserInfoError(e);
    });

    RxBus.getInstance().addSubscription(simpleClassName,subscription);
    // Initial load, run after the adapter and refresh listener are in place.
    reloadFirstPage();

  }


  @OnClick({R.id.btn_refresh})
  public void onClick(View view){

    switch (view.getId()){
      case R.id.btn_refresh:
        // The empty-state tip is hidden before retrying, and loadForms shows it again if the list
        // is still empty.
        ll_tips_layout.setVisibility(View.GONE);
        reloadFirstPage();
        break;

    }
  }
  private void onUserInfoError(Throwable e) {
    reloadFirstPage();
  }

  private void reloadOnUserInfo(UserInfoBean userInfoBean) {
    reloadFirstPage();
  }

  /**
   * The last page actually displayed. It starts at 1 and is reset by reloadFirstPage.
   */
  private int pageIndex = 1;
  public void loadForms(final int page) {
    RequestManager.getInstance().cancel(requestKey);
    // Pages hold 10 rows each.
    Subscription formListSubscription = ApiClient.getInstance().getFormList(page, 10, new Subscriber<Object>() {
      @Override public void onCompleted() {
        // Both finish calls are made because the same callback serves a pull-down refresh and a
        // load-more.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
      }

      @Override public void onError(Throwable e) {
        ToastUtil.show(FormListActivity.this, e.getMessage(), Toast.LENGTH_LONG);
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
      }

      @Override public void onNext(Object o) {
        DispatchOrderListBean bean = (DispatchOrderListBean) o;
        // Page 1 clears the list before adding rows, so a refresh replaces the contents.
        if (page == 1) {
          formList.clear();
        }
        // An empty later page with items already shown displays the no-more-data text and returns
        // before pageIndex changes. For example, at pageIndex 3 an empty page 4 leaves pageIndex
        // at 3, so the next load-more asks for page 4 again.
        if (bean.getRows().size() == 0 && page != 1 && adapter.getDataCount() > 0) {
          tvNomoreData.setVisibility(View.VISIBLE);
          return;
        }
        formList.addAll(bean.getRows());
        if (formList==null || formList.isEmpty()){
          ll_tips_layout.setVisibility(View.VISIBLE);

        }else {
          ll_tips_layout.setVisibility(View.GONE);
        }
        adapter.refreshItems();

        // pageIndex is set only here, after a page's rows have been applied.
        pageIndex = page;
        tvNomoreData.setVisibility(View.GONE);
      }
    });
    RequestManager.getInstance().add(requestKey, formListSubscription);

  }

  public void loadNextPage() {
    loadForms(pageIndex + 1);
  }

  @Override public void onFormOrderClick(FormOrderBean bean) {
    Intent intent = new Intent(this, CustomerFormDetailActivity.class);
    intent.putExtra("form", bean);
    startActivity(intent);
  }

  public void reloadFirstPage() {
    // The index is reset before loading so that later load-more calls count from page 1.
    pageIndex = 1;
    loadForms(pageIndex);
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    // The subscription and pending request are dropped so that no callback touches this activity's
    // views after it is destroyed.
    RxBus.getInstance().unsubscribe(simpleClassName);
    RequestManager.getInstance().cancel(requestKey);
  }
  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }


}
