package com.elvino.jiumao.fragment;

import api.ApiClient;
import api.RequestManager;
import config.AppSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.MsgListBean;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.ArrayList;
import java.util.List;

import adapter.MsgListAdapter;
import refresh.RefreshCallback;
import rx.Subscriber;
import rx.Subscription;
import util.RxBus;
import util.ToastUtil;

/**
 * The message tab: the member's messages (member/getMessages), the unread ones first, then the
 * read ones, a page at a time (pull down reloads, pull up loads the next page). Tapping a message
 * posts it on RxBus, where MainActivityV2 opens its screen. Opening the tab posts "message", which
 * refreshes MainActivityV2's unread badge and this list; coming back to the shown tab signed in
 * reloads the list.
 */
public class MsgFragment extends Fragment implements MsgListAdapter.OnMsgClickListener {
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_nomore_data)
    TextView tvNomoreData;

    Unbinder unbinder;
    private MsgListAdapter adapter;
    private final List<MsgListBean.RowsBean> messages = new ArrayList<>();
    private final String tag = getClass().getSimpleName();
    private final String requestKey = "RQ_KEY_GET_MSG_KEY";
    /** The last page loaded, and whether it was a page of the read messages. */
    private int pageIndex = 1;
    private boolean readPage;
    private boolean allLoaded;
    /** The token the list was last asked for with. */
    private String askedWith;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        header.setTitle("消息");
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MsgListAdapter(messages);
        adapter.setOnMsgClickListener(this);
        recycler.setAdapter(adapter);
        refresh.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(MaterialRefreshLayout layout) {
                loadMessages(1, false);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout layout) {
                if (allLoaded) {
                    tvNomoreData.setVisibility(View.VISIBLE);
                    refresh.finishRefreshLoadMore();
                } else {
                    loadMessages(pageIndex + 1, readPage);
                }
            }
        });

        Subscription subscription = RxBus.getInstance().subscribe(String.class, s -> onMessageEvent(s), throwable -> { });
        RxBus.getInstance().addSubscription(tag, subscription);
        askedWith = AppSettings.getInstance().getToken();
        RxBus.getInstance().post("message");
        return view;
    }

    /** Back on the shown tab signed in with another token than the list's (the sign-in a 401 opened, say): loads again. */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && YabeiApp.isLoggedIn() && !AppSettings.getInstance().getToken().equals(askedWith)) {
            loadMessages(1, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            RxBus.getInstance().post("message");
        }
    }

    private void onMessageEvent(String s) {
        if (s.equals("message")) {
            loadMessages(1, false);
        }
    }

    /** Page 1 of the unread messages starts the list over; after their last page come the read ones. */
    private void loadMessages(final int page, final boolean read) {
        RequestManager.getInstance().cancel(requestKey);
        askedWith = AppSettings.getInstance().getToken();
        Subscription subscription = ApiClient.getInstance().getMessageList(page, read, PAGE_SIZE, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
            }

            @Override
            public void onNext(Object o) {
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
                MsgListBean bean = (MsgListBean) o;
                if (!"200".equals(bean.getCode())) {
                    return;
                }
                if (page == 1 && !read) {
                    messages.clear();
                    tvNomoreData.setVisibility(View.GONE);
                }
                messages.addAll(bean.getRows());
                adapter.notifyDataSetChanged();
                pageIndex = page;
                readPage = read;
                boolean lastPage = page * PAGE_SIZE >= bean.getTotal();
                allLoaded = read && lastPage;
                if (lastPage && !read) {
                    loadMessages(1, true);
                } else {
                    tvEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
        RequestManager.getInstance().add(requestKey, subscription);
    }

    @Override
    public void onMsgClick(MsgListBean.RowsBean message) {
        RxBus.getInstance().post(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unsubscribe(tag);
        RequestManager.getInstance().cancel(requestKey);
        unbinder.unbind();
    }
}
