/*
 * Shows the barter goods in a two-column grid, fetched from goods/goods_list one page at a time.
 * loadData asks for the page held in mPage. showContentView appends each answer and keeps its
 * page_total in mPageCount. The load-more listener compares the two and either asks for the next
 * page or shows the end marker. onError steps mPage back so that a failed page is asked for again
 * on the next pull.
 */
package com.dranenex.bh.module.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dranenex.bh.R;
import com.dranenex.bh.module.home.vo.GoodsYHVo;
import com.dranenex.bh.module.store.adapter.RecommendAdapter;
import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperSwipeActivity;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.core.network.ResponseInfo;
import com.dranenex.wrapper.utils.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Map;

/**
 * All barter goods, a page at a time.
 */
public class YHTwoActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    private final RecommendAdapter mAdapter = new RecommendAdapter();
    private RefreshLayout refreshLayout;
    /**
     * The 1-based page sent as curpage. The load-more listener raises it before each further
     * request, and onError lowers it if that request fails.
     */
    private int mPage = 1;
    /**
     * Stays 0 until an answer arrives, so a load-more gesture before then goes straight to the end
     * marker.
     */
    private int mPageCount;

    public static Intent getIntent(Context context) {
        return new Intent(context, YHTwoActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.dysj_fragment_store_featured;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        titleView.setCenterText("易货专区");
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(GoodsDetailsActivity.getIntent(mActivity, mAdapter.getItem(position).goods_id)));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(layout -> {
            // With page_total 3, pulls load pages 2 and 3. At mPage 3 the test fails, so the end
            // marker shows and no further request is sent.
            if (mPage < mPageCount) {
                mPage++;
                getData();
            } else {
                findViewById(R.id.ll_load_more_end).setVisibility(View.VISIBLE);
                layout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
        getData();
    }

    private void getData() {
        // The data field is one JSON string holding curpage (the current mPage), page 10 and ex 1.
        presenter.postData("goods/goods_list", new RequestParams(mActivity)
                .put("data", JSON.toJSONString(Map.of("curpage", mPage, "page", 10, "ex", 1))).get(), GoodsYHVo.class);
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        GoodsYHVo goodsYHVo = (GoodsYHVo) vo;
        mPageCount = goodsYHVo.page_total;
        // addData appends, so the pages pile up in the order they were fetched.
        mAdapter.addData(goodsYHVo.goods_list);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        refreshLayout.finishLoadMore();
        // Undoes the increment so the same page is asked for again. The guard keeps mPage from
        // falling below 1.
        if (mPage > 1) mPage--;
    }
}
