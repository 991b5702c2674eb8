/*
 * Implements the four-level RegionProvider contract over one area-list endpoint. Provinces,
 * cities, counties and streets each send a parent id to ApiClient.getAreaList and turn the
 * returned AreaListBean rows into RegionItem objects for the caller's RegionReceiver. The class
 * keeps no state, so calls for different levels can overlap and each answers only its own
 * receiver. The receiver is called from onNext or onError, never from onCompleted, so a stream
 * that completes without emitting leaves it uncalled. The four subscribers are identical apart
 * from the id they send.
 */
package com.elvino.jiumao.custom;

import android.widget.Toast;

import api.ApiClient;

import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.AreaListBean;

import region.RegionProvider;
import region.RegionReceiver;

import regionmodel.RegionItem;

import rx.Subscriber;

import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a region picker one level at a time. Every level uses the same getAreaList call and
 * differs only in the parent id passed in. A failed request shows its message and hands the
 * receiver an empty level.
 */
public class AreaDataLoader implements RegionProvider {

    /**
     * Sends parentid unchanged as the parent of the wanted level; the receiver gets one list per
     * response, in the server's row order.
     */
    @Override
    public void provideCounties(String parentid, final RegionReceiver callback) {

        ApiClient.getInstance().getAreaList(parentid,
                new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(YabeiApp.getInstance(), e.getMessage(), Toast.LENGTH_LONG);
                        // To the receiver this empty list looks the same as a level that truly has
                        // no rows; only the toast tells the two apart.
                        callback.receive(new ArrayList<>());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response arrives as Object and is cast without a check, so the
                        // endpoint must emit AreaListBean; any other type throws
                        // ClassCastException here.
                        AreaListBean result = (AreaListBean) o;
                        List<RegionItem> childrenList = new ArrayList<>();

                        // Only id and name are copied from each row. A response with no rows
                        // yields an empty list and shows no toast.
                        for (AreaListBean.RowsBean child : result.getRows()) {
                            RegionItem areaNode = new RegionItem();
                            areaNode.id = child.getId();
                            areaNode.name = child.getName();
                            childrenList.add(areaNode);
                        }

                        callback.receive(childrenList);
                    }
                });
    }

    /**
     * provinceid is sent as the parent id, so the rows returned are the children of that province.
     */
    @Override
    public void provideCities(String provinceid, final RegionReceiver callback) {

        ApiClient.getInstance().getAreaList(provinceid,
                new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(YabeiApp.getInstance(), e.getMessage(), Toast.LENGTH_LONG);
                        callback.receive(new ArrayList<>());
                    }

                    @Override
                    public void onNext(Object o) {
                        AreaListBean result = (AreaListBean) o;
                        List<RegionItem> childrenList = new ArrayList<>();

                        for (AreaListBean.RowsBean child : result.getRows()) {
                            RegionItem areaNode = new RegionItem();
                            areaNode.id = child.getId();
                            areaNode.name = child.getName();
                            childrenList.add(areaNode);
                        }

                        callback.receive(childrenList);
                    }
                });
    }

    @Override
    public void provideProvinces(final RegionReceiver callback) {

        // No id comes from the caller here; the top level is requested with a fixed empty parent
        // id.
        ApiClient.getInstance().getAreaList("",
                new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(YabeiApp.getInstance(), e.getMessage(), Toast.LENGTH_LONG);
                        callback.receive(new ArrayList<>());
                    }

                    @Override
                    public void onNext(Object o) {
                        AreaListBean result = (AreaListBean) o;
                        List<RegionItem> childrenList = new ArrayList<>();

                        for (AreaListBean.RowsBean child : result.getRows()) {
                            RegionItem areaNode = new RegionItem();
                            areaNode.id = child.getId();
                            areaNode.name = child.getName();
                            childrenList.add(areaNode);
                        }

                        callback.receive(childrenList);
                    }
                });
    }

    /**
     * countyId is sent as the parent id, one level below provideCounties.
     */
    @Override
    public void provideStreets(String countyId, final RegionReceiver callback) {

        ApiClient.getInstance().getAreaList(countyId,
                new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(YabeiApp.getInstance(), e.getMessage(), Toast.LENGTH_LONG);
                        callback.receive(new ArrayList<>());
                    }

                    @Override
                    public void onNext(Object o) {
                        AreaListBean result = (AreaListBean) o;
                        List<RegionItem> childrenList = new ArrayList<>();

                        for (AreaListBean.RowsBean child : result.getRows()) {
                            RegionItem areaNode = new RegionItem();
                            areaNode.id = child.getId();
                            areaNode.name = child.getName();
                            childrenList.add(areaNode);
                        }

                        callback.receive(childrenList);
                    }
                });
    }

}
