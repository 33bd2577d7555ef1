/*
 * Posts the typed keyword to fund/search and lists the results; loadData is empty, so nothing
 * shows before the first search. A tap on a row or its detail button goes through one handler that
 * picks, by the row's type and url, between in-app details, a url conversion, login or the
 * aggregated web page. Replies are told apart by url: a converted url opens a web page, anything
 * else is treated as search results.
 */
package com.dranenex.bh.module.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.module.coupon.vo.CouponJDVo;
import com.dranenex.bh.module.enter.view.WebViewActivity;
import com.dranenex.bh.module.find.adapter.FindGoodsAdapter;
import com.dranenex.bh.module.find.vo.FindGoodsVo;
import com.dranenex.bh.module.juhe.JuHeActivity;
import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperSwipeActivity;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;

import java.util.Map;

/**
 * Searches the goods by a keyword.
 */
public class SearchActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    private RecyclerView mRecyclerView;
    private final FindGoodsAdapter mAdapter = new FindGoodsAdapter();

    public static Intent getIntent(Context context, boolean goods) {
        return new Intent(context, SearchActivity.class).putExtra("goods", goods);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        titleView.setCenterText("搜索");
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        EditText keyword = findViewById(R.id.et_keyword);
        // Always sends curpage 1 and page 20 with an empty class_id, so each search replaces the
        // list through setNewData instead of adding pages.
        findViewById(R.id.btn_search).setOnClickListener(v -> presenter.postData("fund/search", new RequestParams(mActivity)
                .put("data", JSON.toJSONString(Map.of("keyword", keyword.getText().toString(), "class_id", "", "curpage", 1, "page", 20))).get(), FindGoodsVo.class));
        // A row and its 查看详情 open what the same row opens on the discover tab.
        BaseQuickAdapter.OnItemClickListener open = (adapter, view, position) -> {
            FindGoodsVo.GoodsListBean bean = mAdapter.getItem(position);
            // Type 0 with a goods id opens details; type 0 without one falls through to the url
            // checks below.
            if (bean.type == 0 && !TextUtils.isEmpty(bean.goods_id)) {
                startActivity(GoodsDetailsActivity.getIntent(mActivity, bean.goods_id));
            } else if (bean.goods_url.startsWith("http")) {
                if (bean.type == 2) {
                    // The converted url comes back in showContentView, which opens it.
                    presenter.postData("coupon/dealUrl", new RequestParams(mActivity).put("data", JSON.toJSONString(Map.of("url", bean.goods_url))).get(), CouponJDVo.class);
                } else if (!WrapperApplication.isLogin()) {
                    // Any other http row needs a logged-in member, whose key is passed to the
                    // page.
                    presenter.startLogin();
                } else {
                    startActivity(JuHeActivity.getIntent(mActivity, bean.goods_url, WrapperApplication.getMember().key, "淘宝"));
                }
            }
        };
        mAdapter.setOnItemClickListener(open);
        // The method reference fits the row handler to the child-click listener, since both take
        // the adapter, the view and the position.
        mAdapter.setOnItemChildClickListener(open::onItemClick);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        // Returns early so the url reply is not cast to search results.
        if (url.contains("coupon/dealUrl")) {
            startActivity(WebViewActivity.getIntent(mActivity, ((CouponJDVo) vo).url, "京东"));
            return;
        }
        FindGoodsVo goodsVo = (FindGoodsVo) vo;
        // The empty view appears only after a search with no results.
        if (goodsVo.goods_list.isEmpty()) {
            mAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无相关商品", R.drawable.dysj_no_merchandise));
        }
        mAdapter.setNewData(goodsVo.goods_list);
    }
}
