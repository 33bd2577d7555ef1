/*
 * Loads one store's info from store/store_info using the store_id extra. It then sets the page
 * title to the store name and places a StoreFragment, built from the whole answer, in
 * fl_container. initView only keeps the TitleView, so that showContentView can set the title once
 * the answer arrives.
 */
package com.dranenex.bh.module.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.dranenex.bh.R;
import com.dranenex.bh.module.store.view.StoreFragment;
import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperSwipeActivity;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;

import java.util.Map;

/**
 * A store's page: its info loaded by id, shown by StoreFragment.
 */
public class StoreActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    private TitleView titleView;

    public static Intent getIntent(Context context, String storeId) {
        // The one-argument form passes type 0.
        return getIntent(context, storeId, 0);
    }

    public static Intent getIntent(Context context, String storeId, int type) {
        return new Intent(context, StoreActivity.class).putExtra("store_id", storeId).putExtra("type", type);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_store;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        this.titleView = titleView;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
        // Map.of rejects null values, so an intent without a store_id throws a
        // NullPointerException here and no request is sent.
        presenter.postData("store/store_info", new RequestParams(mActivity)
                .put("data", JSON.toJSONString(Map.of("store_id", data.getStringExtra("store_id")))).get(), StoreVo.class);
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        StoreVo storeVo = (StoreVo) vo;
        titleView.setCenterText(storeVo.store_info.store_name);
        // Uses replace rather than add, so a later answer swaps out the fragment instead of
        // stacking a second one on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, StoreFragment.newInstance(storeVo)).commit();
    }
}
