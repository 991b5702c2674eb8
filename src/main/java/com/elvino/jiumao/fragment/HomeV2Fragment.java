/*
 * On view creation, it binds the views and attaches an adapter over a shared list, then starts two
 * requests: one for the banner images and one for page 1 of the guides. Each request is registered
 * under its own key, so onDestroyView can cancel both before unbinding. A banner reply fills the
 * carousel with image URLs in order. A guide reply replaces the shared list in place and notifies
 * the adapter. A tap on a guide starts the detail screen with that guide's id.
 */
package com.elvino.jiumao.fragment;

import api.ApiClient;
import api.RequestManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BannerBean;
import com.elvino.jiumao.bean.StrategyBean;
import com.elvino.jiumao.bean.StrategyListBean;
import com.elvino.jiumao.ui.StrategyDetailActivity;
import com.elvino.jiumao.view.BannerView;

import java.util.ArrayList;
import java.util.List;

import adapter.StrategyAdapter;
import rx.Subscriber;
import util.ToastUtil;

/**
 * The home tab: the banner carousel (banner/list) above the list of guides (article/getList).
 * Tapping a guide opens its detail.
 */
public class HomeV2Fragment extends Fragment implements StrategyAdapter.StrategyClickListener {
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Set by ButterKnife.bind in onCreateView and used once in onDestroyView to clear the view
     * fields.
     */
    Unbinder unbinder;
    private StrategyAdapter adapter;
    /**
     * The list is handed to the adapter at creation and only changed in place, so the adapter
     * keeps showing this same list; being final, it can't be replaced.
     */
    private final List<StrategyBean> strategies = new ArrayList<>();
    /**
     * These are the keys under which RequestManager holds each request; onDestroyView uses them
     * again to cancel those requests.
     */
    private final String bannerKey = "RQ_KEY_GET_BANNER_KEY";
    private final String articleKey = "RQ_KEY_GET_ARTICLE_KEY";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v2, container, false);
        unbinder = ButterKnife.bind(this, view);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StrategyAdapter(strategies, getActivity());
        adapter.setOnStrategyClickListener(this);
        recycler.setAdapter(adapter);
        // Both loads start only after the adapter is set, because a guide reply calls
        // notifyDataSetChanged on it.
        loadBanners();
        loadStrategies();
        return view;
    }

    private void loadBanners() {
        RequestManager.getInstance().add(bannerKey, ApiClient.getInstance().getBanners(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                BannerBean bean = (BannerBean) o;
                // The constant comes first, so a null code fails the test instead of throwing; any
                // code other than "200" leaves the banner as it was.
                if (!"200".equals(bean.getCode())) {
                    return;
                }
                List<String> images = new ArrayList<>();
                // This adds one URL per item, in reply order: three items give a list of three
                // URLs.
                for (BannerBean.DataBean item : bean.getData()) {
                    images.add(item.getImageUrl());
                }
                banner.setDatasource(images);
            }
        }));
    }

    private void loadStrategies() {
        // Only page 1 is requested, and total from the reply is not used here, so later pages are
        // never loaded on this screen.
        RequestManager.getInstance().add(articleKey, ApiClient.getInstance().getArticleList(1, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                StrategyListBean bean = (StrategyListBean) o;
                if (!"200".equals(bean.getCode())) {
                    return;
                }
                // Clearing before adding means a second reply replaces the guides instead of
                // appending to them.
                strategies.clear();
                strategies.addAll(bean.getRows());
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onStrategyClick(StrategyBean strategy) {
        Intent intent = new Intent(getActivity(), StrategyDetailActivity.class);
        // The guide's id travels under the "id" extra, the only data the detail screen receives.
        intent.putExtra("id", strategy.getId());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both requests are cancelled before unbind, because unbind sets banner and recycler to
        // null.
        RequestManager.getInstance().cancel(bannerKey);
        RequestManager.getInstance().cancel(articleKey);
        unbinder.unbind();
    }
}
