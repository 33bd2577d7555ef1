/*
 * Lists the member's vouchers from member_voucher/voucher_list in a single column, with each
 * answer replacing the whole list. Tapping a row's use button posts StoreTabEvent(1) and then
 * closes this page. That is the same event the home coupon tab posts, so both screens lead to the
 * same place.
 */
package com.dranenex.bh.module.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.bh.R;
import com.dranenex.bh.basic.event.StoreTabEvent;
import com.dranenex.bh.module.store.adapter.StoreCouponAdapter;
import com.dranenex.bh.module.store.vo.StoreCouponVo;
import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperSwipeActivity;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * The member's vouchers.
 */
public class VoucherSellActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    private final StoreCouponAdapter mAdapter = new StoreCouponAdapter();

    public static Intent getIntent(Context context, int type) {
        return new Intent(context, VoucherSellActivity.class).putExtra("type", type);
    }

    @Override
    public int getViewLayout() {
        return R.layout.dysj_store_list_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        titleView.setCenterText("我的代金券");
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);
        // 去使用: the store's goods on the home screen, as the home's 优惠券 tab does.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only btn_use reacts here. Other child clicks do nothing, whereas in the home coupon
            // tab they collect the voucher.
            if (view.getId() == R.id.btn_use) {
                EventBus.getDefault().post(new StoreTabEvent(1));
                finish();
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
        // Sends only what RequestParams builds from the activity, with no data field.
        presenter.postData("member_voucher/voucher_list", new RequestParams(mActivity).get(), StoreCouponVo.class);
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        // setNewData replaces any earlier list rather than appending to it.
        mAdapter.setNewData(((StoreCouponVo) vo).voucher_list);
    }
}
