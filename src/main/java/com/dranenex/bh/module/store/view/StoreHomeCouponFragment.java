/*
 * Loads one store's vouchers from store/store_voucher using the store_id argument and lists them
 * in one column. A tap on a row's child view does one of three things: btn_use posts
 * StoreTabEvent(1); otherwise a logged-out member is sent to login; otherwise the voucher is
 * collected through member_voucher/collect. Both kinds of answer reach showContentView, which
 * tells them apart by url. A HomeEvent carrying a StoreVo rewrites the argument and reloads.
 */
package com.dranenex.bh.module.store.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.basic.event.HomeEvent;
import com.dranenex.bh.basic.event.StoreTabEvent;
import com.dranenex.bh.module.store.adapter.StoreCouponAdapter;
import com.dranenex.bh.module.store.vo.StoreCouponVo;
import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperMvpFragment;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The home tab 优惠券: the store's vouchers, to collect and to use.
 */
public class StoreHomeCouponFragment extends WrapperMvpFragment<MvpBasePresenter> {

    private final StoreCouponAdapter mAdapter = new StoreCouponAdapter();
    /**
     * The row of the last collect request, read when its answer arrives. A second tap before then
     * overwrites it.
     */
    private int collecting;

    public static StoreHomeCouponFragment newInstance(String storeId) {
        Bundle args = new Bundle();
        args.putString("store_id", storeId);
        StoreHomeCouponFragment fragment = new StoreHomeCouponFragment();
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
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_use) {
                EventBus.getDefault().post(new StoreTabEvent(1));
            } else if (!WrapperApplication.isLogin()) {
                presenter.startLogin();
            } else {
                collecting = position;
                presenter.postData("member_voucher/collect", new RequestParams(_mActivity)
                        .put("data", JSON.toJSONString(Map.of("voucher_t_id", mAdapter.getItem(position).voucher_t_id))).get(), BaseVo.class);
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Reads store_id at call time, so a change made by refreshHome applies to this load.
        presenter.postData("store/store_voucher", new RequestParams(_mActivity)
                .put("data", JSON.toJSONString(Map.of("store_id", getArguments().getString("store_id")))).get(), StoreCouponVo.class);
    }

    /** Another store on the home screen: reload for it. */
    @Subscribe
    public void refreshHome(HomeEvent event) {
        // Changes the argument Bundle in place, so every later load uses the new store.
        getArguments().putString("store_id", ((StoreVo) event.object).store_info.store_id);
        loadData(null);
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        // url is the relative path passed to postData, so this test matches only the list request.
        // Every other answer is treated as a finished collect.
        if (url.contains("store/store_voucher")) {
            mAdapter.setNewData(((StoreCouponVo) vo).voucher_list);
        } else {
            // Marks the voucher as collected locally and redraws just that row, without reloading
            // the list.
            mAdapter.getItem(collecting).voucher_state = true;
            mAdapter.notifyItemChanged(collecting);
        }
    }
}
