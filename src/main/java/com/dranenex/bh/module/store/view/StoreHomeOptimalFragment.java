/*
 * Loads a store's picks from store/store_optimal using the store_id argument and lists them in one
 * column. A child click on a row opens that row's goods details. A HomeEvent whose object is a
 * StoreVo switches the argument to that store and reloads, and each answer replaces the list.
 */
package com.dranenex.bh.module.store.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.event.HomeEvent;
import com.dranenex.bh.module.home.view.GoodsDetailsActivity;
import com.dranenex.bh.module.store.adapter.StoreOptimalAdapter;
import com.dranenex.bh.module.store.vo.StoreOptimalVo;
import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperMvpFragment;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * The home tab 优选: the store's picks.
 */
public class StoreHomeOptimalFragment extends WrapperMvpFragment<MvpBasePresenter> {

    private final StoreOptimalAdapter mAdapter = new StoreOptimalAdapter();

    public static StoreHomeOptimalFragment newInstance(String storeId) {
        Bundle args = new Bundle();
        args.putString("store_id", storeId);
        StoreHomeOptimalFragment fragment = new StoreHomeOptimalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.dysj_fragment_store_featured;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(mAdapter);
        // This is a child-click listener, so only taps on a row's registered child views open
        // details, whichever child is tapped.
        mAdapter.setOnItemChildClickListener((adapter, view, position) ->
                startActivity(GoodsDetailsActivity.getIntent(_mActivity, mAdapter.getItem(position).goods_id)));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Reads store_id at call time, so the next load after refreshHome asks for the new store.
        presenter.postData("store/store_optimal", new RequestParams(_mActivity)
                .put("data", JSON.toJSONString(Map.of("store_id", getArguments().getString("store_id")))).get(), StoreOptimalVo.class);
    }

    /** Another store on the home screen: reload for it. */
    @Subscribe
    public void refreshHome(HomeEvent event) {
        // Casts event.object to StoreVo, so a HomeEvent carrying anything else throws
        // ClassCastException here.
        getArguments().putString("store_id", ((StoreVo) event.object).store_info.store_id);
        // loadData does not read its Bundle, so passing null changes nothing.
        loadData(null);
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        // setNewData drops the previous store's goods instead of appending to them.
        mAdapter.setNewData(((StoreOptimalVo) vo).goods_list);
    }
}
