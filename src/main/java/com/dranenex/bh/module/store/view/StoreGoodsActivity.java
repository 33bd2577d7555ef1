/*
 * Lists one store's goods of a single kind chosen by the caller, and puts the caller's title in
 * the title bar. loadData posts store/store_hot_goods with the store id and the type as JSON.
 * showContentView passes that response to setData, which shows the whole goods_list at once, or an
 * empty view when the count is zero. Tapping a row opens either the plain goods page or the
 * platform detail page, depending on whether the row carries vouchers.
 */
package com.dranenex.bh.module.store.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.module.coupon.view.PlatformDetailActivity;
import com.dranenex.bh.module.home.view.GoodsDetailsActivity;
import com.dranenex.bh.module.store.adapter.StoreGoodsAdapter;
import com.dranenex.bh.module.store.vo.StoreGoodsVo;
import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperSwipeActivity;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;

public class StoreGoodsActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private String storeId;
    private int mType;
    private String mTitle;
    private StoreGoodsAdapter mAdapter;

    /**
     * type is sent as the request key; StoreFragment passes 1, 2 or 3.
     */
    public static Intent getIntent(Context from, String storeId, int type, String title) {
        return new Intent(from, StoreGoodsActivity.class)
                .putExtra("store_id", storeId)
                .putExtra("type", type)
                .putExtra("title", title);
    }

    @Override
    public int getViewLayout() {
        return R.layout.dysj_store_list_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        storeId = data.getStringExtra("store_id");
        // A missing type extra falls back to 1.
        mType = data.getIntExtra("type", 1);
        mTitle = data.getStringExtra("title");
        titleView.setCenterText(mTitle);
        mAdapter = new StoreGoodsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with a null or empty voucher_list open the plain goods page; other rows
                // open the platform detail page with the store id taken from the intent.
                StoreGoodsVo.GoodsListBean bean = (StoreGoodsVo.GoodsListBean) adapter.getData().get(position);
                if (bean.voucher_list == null || bean.voucher_list.size() == 0) {
                    startActivity(GoodsDetailsActivity.getIntent(mActivity, bean.goods_id));
                } else {
                    startActivity(PlatformDetailActivity.getIntent(mActivity, bean.goods_id, storeId));
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
        getData();
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        if (url.contains("store/store_hot_goods")) {
            setData((StoreGoodsVo) vo);
        }
    }

    @OnClick({})
    void click(View v) {
        switch (v.getId()) {

        }
    }

    private void getData() {
        // Both values are sent as one JSON string under the data parameter, not as separate
        // request parameters.
        ArrayMap param = new ArrayMap();
        param.put("key", mType);
        param.put("store_id", storeId);
        presenter.postData("store/store_hot_goods", new RequestParams(mActivity).put("data", JSON.toJSONString(param)).get(), StoreGoodsVo.class);
    }

    private void setData(StoreGoodsVo storeGoodsVo) {
        // Emptiness is decided by the count field, not by the list length; a zero count only sets
        // the empty view and does not replace the adapter data.
        if (storeGoodsVo.count == 0) {
            mAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无商品哦~", R.drawable.dysj_no_merchandise));
            return;
        } else {
            mAdapter.setNewData(storeGoodsVo.goods_list);
        }
    }
}
