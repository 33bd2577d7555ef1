/*
 * Lists a store's goods in a two-column staggered grid, keeping the store id in its arguments
 * bundle as the one source for requests and taps. loadData posts that id to store/store_goods and
 * showContentView fills the grid; a HomeEvent swaps the id and reloads. A tap opens plain details,
 * or the voucher details with the store id when the goods has vouchers.
 */
package com.dranenex.bh.module.home.view;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.event.HomeEvent;
import com.dranenex.bh.module.coupon.view.PlatformDetailActivity;
import com.dranenex.bh.module.store.adapter.StoreHomeCategoryAdapter;
import com.dranenex.bh.module.store.vo.StoreCategoryVo;
import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperMvpFragment;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * The home tab 全部商品: all goods of the store.
 */
public class HomeStoreGoodsFragment extends WrapperMvpFragment<MvpBasePresenter> {

    private final StoreHomeCategoryAdapter mAdapter = new StoreHomeCategoryAdapter();
    private RecyclerView mRecyclerView;

    /**
     * The store id travels in the arguments so it survives the fragment being recreated.
     */
    public static HomeStoreGoodsFragment newInstance(String storeId) {
        Bundle args = new Bundle();
        args.putString("store_id", storeId);
        HomeStoreGoodsFragment fragment = new HomeStoreGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.dysj_fragment_store_featured;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoreCategoryVo.GoodsListBean bean = mAdapter.getItem(position);
            // A null list and an empty list both count as having no vouchers.
            if (bean.voucher_list == null || bean.voucher_list.size() == 0) {
                startActivity(GoodsDetailsActivity.getIntent(_mActivity, bean.goods_id));
            } else {
                // Reads the arguments at tap time, so after a HomeEvent the new store id is
                // passed.
                startActivity(PlatformDetailActivity.getIntent(_mActivity, bean.goods_id, getArguments().getString("store_id")));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        presenter.postData("store/store_goods", new RequestParams(_mActivity)
                .put("data", JSON.toJSONString(Map.of("store_id", getArguments().getString("store_id")))).get(), StoreCategoryVo.class);
    }

    /** Another store on the home screen: reload for it. */
    @Subscribe
    public void refreshHome(HomeEvent event) {
        // Writes into the arguments bundle itself, so loadData and later taps both see the new
        // store.
        getArguments().putString("store_id", ((StoreVo) event.object).store_info.store_id);
        // loadData does not read its bundle, so null is passed.
        loadData(null);
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        StoreCategoryVo categoryVo = (StoreCategoryVo) vo;
        // The empty view is set only for an empty reply; the adapter shows it whenever the list it
        // holds is empty.
        if (categoryVo.goods_list.isEmpty()) {
            mAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无商品哦~", R.drawable.dysj_no_merchandise));
        }
        mAdapter.setNewData(categoryVo.goods_list);
    }
}
