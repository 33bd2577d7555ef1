/*
 * Loads one goods from goods/goods_detail by the ids in its intent and fills image, name and price
 * from the reply. Subclasses reuse it by retargeting the intent from getIntent and adding a
 * "store_id" extra, which loadData forwards only when present.
 */
package com.dranenex.bh.module.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.dranenex.bh.R;
import com.dranenex.bh.module.store.vo.StoreCategoryVo;
import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperSwipeActivity;
import com.dranenex.wrapper.core.manager.ImageManager;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;

/**
 * A goods loaded by its id (and its store's, when given): image, name and price.
 */
public class GoodsDetailsActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    public static Intent getIntent(Context context, String goodsId) {
        return new Intent(context, GoodsDetailsActivity.class).putExtra("goods_id", goodsId);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        titleView.setCenterText("商品详情");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
        // An ArrayMap instead of Map.of, so the optional store id can be added and a null goods id
        // does not throw.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("goods_id", data.getStringExtra("goods_id"));
        if (data.hasExtra("store_id")) map.put("store_id", data.getStringExtra("store_id"));
        // The reply is parsed straight into a goods bean, which is the type showContentView casts
        // to.
        presenter.postData("goods/goods_detail", new RequestParams(mActivity).put("data", JSON.toJSONString(map)).get(), StoreCategoryVo.GoodsListBean.class);
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        StoreCategoryVo.GoodsListBean goods = (StoreCategoryVo.GoodsListBean) vo;
        // The image falls back to the placeholder; the price below is ¥ plus the raw string, so
        // "12.5" shows "¥12.5".
        ImageManager.load(mActivity, (ImageView) findViewById(R.id.iv_good), goods.goods_image, R.drawable.ic_placeholder_1);
        ((TextView) findViewById(R.id.tv_name)).setText(goods.goods_name);
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + goods.goods_price);
    }
}
