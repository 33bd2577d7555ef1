/*
 * Shows a store's recommended goods in a two-column staggered grid, with a banner row built from
 * the home index response placed in front of them. The store object comes from the fragment
 * arguments and can be replaced by a HomeEvent. Goods are never fetched page by page: page() cuts
 * storeVo.goods_rocommoned into slices of ten, and setData() either replaces the adapter data or
 * appends to it. loadData requests index/index, and the first page is shown when that answer
 * arrives or when a HomeEvent comes in. Banner taps go through onClickCallBack, which may post
 * coupon/dealUrl and open a web page once that response returns.
 */
package com.dranenex.bh.module.store.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.basic.event.HomeEvent;
import com.dranenex.bh.module.coupon.view.PlatformDetailActivity;
import com.dranenex.bh.module.coupon.vo.CouponJDVo;
import com.dranenex.bh.module.enter.view.AgentCommonActivity;
import com.dranenex.bh.module.enter.view.WebViewActivity;
import com.dranenex.bh.module.home.view.GoodsDetailsActivity;
import com.dranenex.bh.module.home.vo.HomeVo;
import com.dranenex.bh.module.store.StoreActivity;
import com.dranenex.bh.module.store.adapter.StoreFeaturedAdapter;
import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.bh.widget.CoustomLoadMoreView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperMvpFragment;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：店铺页-精选推荐
 */
public class StoreFeaturedFragment extends WrapperMvpFragment<MvpBasePresenter> implements StoreFeaturedAdapter.BannerClickCallBack {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ll_load_more_end)
    LinearLayout ll_load_more_end;

    private StoreFeaturedAdapter mAdapter;

    /**
     * Used both for slicing and for the store id that goods with vouchers pass on; refreshHome
     * replaces it as a whole.
     */
    private StoreVo storeVo;
    /**
     * Extra list row that carries only homeVo; it stays null until index/index answers, so
     * addHeader inserts nothing before then.
     */
    private StoreVo.GoodsRocommonedBean header;

    /**
     * Page counter that starts at 1; page 1 replaces the adapter data and higher pages append, as
     * setData shows.
     */
    private int mPage = 1;
    private int mPageSize = 10;

    public static StoreFeaturedFragment newInstance(StoreVo storeVo) {
        Bundle args = new Bundle();
        StoreFeaturedFragment fragment = new StoreFeaturedFragment();
        args.putSerializable("storeVo", storeVo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept as a field so the scroll listener can ask this same manager to reassign spans.
     */
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

    @Override
    public int getViewLayout() {
        return R.layout.dysj_fragment_store_featured;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The response goes to showContentView, which builds the header row and shows page 1.
        presenter.postData("index/index", new RequestParams(_mActivity).get(), HomeVo.class);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        storeVo = (StoreVo) getArguments().getSerializable("storeVo");
        mAdapter = new StoreFeaturedAdapter();
        mAdapter.setClickCallBack(this);
        mAdapter.setLoadMoreView(new CoustomLoadMoreView());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Goods without vouchers open the plain goods page; goods with any voucher open the
            // platform detail page, which also needs this store's id.
            StoreVo.GoodsRocommonedBean bean = (StoreVo.GoodsRocommonedBean) adapter.getItem(position);
                if (bean.voucher_list == null || bean.voucher_list.size() == 0) {
                startActivity(GoodsDetailsActivity.getIntent(_mActivity, bean.goods_id));
                } else {
                    startActivity(PlatformDetailActivity.getIntent(_mActivity, bean.goods_id, storeVo.store_info.store_id));
                }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputes which column each item sits in whenever the scroll state changes, so
                // the staggered grid can lay items out again after scrolling.
                layoutManager.invalidateSpanAssignments();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page advances before slicing. With 25 rows, page 2 copies rows 10–19 and
                // page 3 copies rows 20–24; page 4 gives an empty slice, and setData then reports
                // no more data.
                mPage++;
                setData(page(storeVo.goods_rocommoned, mPage, mPageSize));
            }
        });
    }

    /**
     * 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHome(HomeEvent event) {
        // A new store object restarts paging from page 1 with 10 items, and loading more again.
        storeVo = (StoreVo) event.object;
        mPage = 1;
        mPageSize = 10;
        refreshLayout.setEnableLoadMore(true).setNoMoreData(false);
        // Inserts the banner row only if index/index has already answered and the new list does
        // not already start with it.
        addHeader();
        setData(page(storeVo.goods_rocommoned, mPage, mPageSize));
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        if (url.contains("index/index")) {
            // The cast relies on loadData having requested this url with HomeVo.class.
            HomeVo homeVo = (HomeVo) vo;
            //添加个Header
            header = new StoreVo.GoodsRocommonedBean();
            header.homeVo = homeVo;
            addHeader();
            // Uses the current mPage, which is 1 unless load-more ran first.
            setData(page(storeVo.goods_rocommoned, mPage, mPageSize));
        } else if (url.contains("coupon/dealUrl")) {
            // Second step of a type-5 banner with link_type 2: the url from the coupon response
            // opens in an in-app web page.
            startActivity(WebViewActivity.getIntent(_mActivity, ((CouponJDVo) vo).url, "京东"));
        }
    }

    /**
     * Inserting the banner row at 0 shifts every goods item by one, so page 1 shows the header
     * plus 9 goods. This changes the list held by storeVo itself, so a list that has it (a restored
     * fragment's) keeps it. A store with no goods gets no banner row, so it shows the empty view.
     */
    private void addHeader() {
        if (header != null && !storeVo.goods_rocommoned.isEmpty() && storeVo.goods_rocommoned.get(0).homeVo == null) storeVo.goods_rocommoned.add(0, header);
    }

    /**
     * Page 1 replaces the adapter data, and shows the empty view and turns off load-more when
     * empty. Later pages append, and an empty slice ends loading with no more data.
     */
    private void setData(List<StoreVo.GoodsRocommonedBean> goods) {
        if (mPage == 1) {
            if (goods.size() > 0) {
                mAdapter.setNewData(goods);
            } else {
                mAdapter.setNewData(goods);
                mAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无商品哦~", R.drawable.dysj_no_merchandise));
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            mAdapter.addData(goods);
            if (goods.size() > 0) {
                refreshLayout.finishLoadMore();
            }else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Returns a new list with at most pageSize rows, starting at (pageNum - 1) * pageSize; page
     * numbers below 2 start at row 0. A null or empty list gives an empty result, and so does a
     * start past the end, because the loop bound list.size() - fromIndex is then zero or negative.
     * Example: with 12 rows, page 2 of size 10 copies rows 10 and 11.
     */
    public static List<StoreVo.GoodsRocommonedBean> page(List<StoreVo.GoodsRocommonedBean> list, int pageNum, int pageSize) {
        int fromIndex = 0;
        List<StoreVo.GoodsRocommonedBean> dataList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            if (pageNum > 1) {
                fromIndex = (pageNum - 1) * pageSize;
            }
            for (int j = 0; j < pageSize && j < (list.size() - fromIndex); j++) {
                dataList.add(list.get(fromIndex + j));
            }
        }
        return dataList;
    }

    @Override
    public void onClickCallBack(HomeVo.BannerBean bean) {
        // The banner type picks the target: 1 treats link as a goods id, 2 and 3 open the store by
        // storeid (3 also passes 2), and 5 follows the link. Other types, and a blank link or
        // storeid, do nothing.
        switch (bean.type) {
            case 1:
                if (!TextUtils.isEmpty(bean.link)) {
                    startActivity(GoodsDetailsActivity.getIntent(_mActivity, bean.link));
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(bean.storeid)) {
                    startActivity(StoreActivity.getIntent(_mActivity, bean.storeid));
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(bean.storeid)) {
                    startActivity(StoreActivity.getIntent(_mActivity, bean.storeid, 2));
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(bean.link)) {
                    // Without a login, the tap starts the login flow and returns before any link
                    // is opened.
                    if (!WrapperApplication.isLogin()) {
                        presenter.startLogin();
                        return;
                    }
                    // link_type 0 or 1 opens the link directly. link_type 2 posts it as the JSON
                    // object {"url": link} to coupon/dealUrl and waits for showContentView. Other
                    // values do nothing.
                    switch (bean.link_type) {
                        case 0:
                        case 1:
                            startActivity(AgentCommonActivity.getIntent(_mActivity, bean.link, ""));
                            break;
                        case 2:
                            ArrayMap param = new ArrayMap();
                            param.put("url", bean.link);
                            presenter.postData("coupon/dealUrl", new RequestParams(_mActivity).put("data", JSON.toJSONString(param)).get(), CouponJDVo.class);
                            break;
                    }
                }
                break;
        }
    }
}
