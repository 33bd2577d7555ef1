/*
 * Requests the saved store's info on load and fills the left class list from the reply, then
 * requests a class's goods on each class tap and fills the right list. Both replies arrive in
 * showContentView and are told apart by url; a goods tap opens that goods' details.
 */
package com.dranenex.bh.module.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.module.store.adapter.ClassAdapter;
import com.dranenex.bh.module.store.adapter.StoreCategoryAdapter;
import com.dranenex.bh.module.store.vo.StoreCategoryVo;
import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperSwipeActivity;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;

import java.util.Map;

/**
 * The current store's classes, and the goods of the class tapped.
 */
public class CategoryActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    private final ClassAdapter classAdapter = new ClassAdapter();
    private final StoreCategoryAdapter goodsAdapter = new StoreCategoryAdapter();
    private RecyclerView rvGoods;
    /**
     * Set only from the store/store_info reply; the class list is empty until then, so no class
     * tap can happen before it is set.
     */
    private String storeId;

    public static Intent getIntent(Context context) {
        return new Intent(context, CategoryActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        titleView.setCenterText("分类");
        RecyclerView rvClass = findViewById(R.id.rv_class);
        rvClass.setLayoutManager(new LinearLayoutManager(mActivity));
        rvClass.setAdapter(classAdapter);
        rvGoods = findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGoods.setAdapter(goodsAdapter);
        // Sends the store id and the tapped class's stc_id as a JSON string under "data"; Map.of
        // throws if either is null.
        classAdapter.setOnItemClickListener((adapter, view, position) -> presenter.postData("store/store_goods", new RequestParams(mActivity)
                .put("data", JSON.toJSONString(Map.of("store_id", storeId, "stc_id", classAdapter.getItem(position).stc_id))).get(), StoreCategoryVo.class));
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(GoodsDetailsActivity.getIntent(mActivity, goodsAdapter.getItem(position).goods_id)));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
        // getStoreId returns "" rather than null when nothing is saved, so Map.of accepts it.
        presenter.postData("store/store_info", new RequestParams(mActivity)
                .put("data", JSON.toJSONString(Map.of("store_id", WrapperApplication.getStoreId()))).get(), StoreVo.class);
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        // Any url other than store/store_info is taken to be a store/store_goods reply.
        if (url.contains("store/store_info")) {
            StoreVo storeVo = (StoreVo) vo;
            // Later class requests use the id from the server's reply, not the saved one.
            storeId = storeVo.store_info.store_id;
            classAdapter.setNewData(storeVo.store_class);
        } else {
            StoreCategoryVo categoryVo = (StoreCategoryVo) vo;
            // The empty view is set only when a class has no goods; once set, the adapter shows it
            // whenever its data is empty.
            if (categoryVo.goods_list.isEmpty()) {
                goodsAdapter.setEmptyView(getEmptyView(rvGoods, "暂无商品哦~", R.drawable.dysj_no_merchandise));
            }
            goodsAdapter.setNewData(categoryVo.goods_list);
        }
    }
}
