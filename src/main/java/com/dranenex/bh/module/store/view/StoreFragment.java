/*
 * Shows a store's front page from a StoreVo passed in through the arguments. The page has a slider
 * banner, three entry images for hot, new and sale goods, and a three-column grid of recommended
 * goods. initView reads the arguments and sets up the grid, and onLazyInitView fills the views
 * through setData, so this fragment requests nothing from the network. Tapping one of the three
 * entries opens StoreGoodsActivity with list type 1, 2 or 3 and a matching title, and tapping a
 * recommended item opens its goods page.
 */
package com.dranenex.bh.module.store.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dranenex.bh.R;
import com.dranenex.bh.module.home.view.GoodsDetailsActivity;
import com.dranenex.bh.module.store.adapter.RecommendAdapter;
import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperMvpFragment;
import com.dranenex.wrapper.core.manager.ImageManager;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.core.network.ResponseInfo;

import java.util.List;

/**
 * 功能：店铺主页
 */
public class StoreFragment extends WrapperMvpFragment<MvpBasePresenter> {

    @BindView(R.id.mConvenientBanner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.iv_hot)
    ImageView iv_hot;
    @BindView(R.id.iv_new)
    ImageView iv_new;
    @BindView(R.id.iv_sale)
    ImageView iv_sale;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;

    private RecommendAdapter mAdapter;

    /**
     * Read once in initView; setData and the click handlers both dereference it and its
     * store_info.
     */
    private StoreVo storeVo;

    public static StoreFragment newInstance(StoreVo storeVo) {
        StoreFragment fragment = new StoreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_vo", storeVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.dysj_fragment_store;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Filling the views here instead of in initView delays image loading until the fragment's
        // lazy init runs.
        setData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        storeVo = (StoreVo) getArguments().getSerializable("store_vo");

        mAdapter = new RecommendAdapter();
        rv_recommend.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        rv_recommend.setAdapter(mAdapter);
        rv_recommend.setNestedScrollingEnabled(false);
        rv_recommend.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from mAdapter's own data by position, which is the same list that
                // setData hands to the adapter.
                StoreVo.GoodsRocommonedBean bean = mAdapter.getData().get(position);
                startActivity(GoodsDetailsActivity.getIntent(_mActivity, bean.goods_id));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        if (url.contains("logout/index")) {

        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
    }

    @OnClick({R.id.ll_hot, R.id.ll_new, R.id.ll_sale})
    public void onViewClicked(View view) {
        // Each entry passes the store id, a list type (1 hot, 2 new, 3 sale) and the page title to
        // StoreGoodsActivity, which sends the type as the request key.
        switch (view.getId()) {
            case R.id.ll_hot:
                startActivity(StoreGoodsActivity.getIntent(_mActivity,storeVo.store_info.store_id,1,"热销榜"));
                break;
            case R.id.ll_new:
                startActivity(StoreGoodsActivity.getIntent(_mActivity,storeVo.store_info.store_id,2,"店铺新品"));
                break;
            case R.id.ll_sale:
                startActivity(StoreGoodsActivity.getIntent(_mActivity,storeVo.store_info.store_id,3,"促销商品"));
                break;
        }
    }

    private void setData() {
        // A null or empty slider list hides the banner entirely instead of showing an empty pager.
        if (storeVo.mb_sliders == null || storeVo.mb_sliders.size() <= 0) {
            mConvenientBanner.setVisibility(View.GONE);
        } else {
            mConvenientBanner.setVisibility(View.VISIBLE);
            setConvenientBanner(mConvenientBanner, storeVo.mb_sliders);
        }
        // Each entry image passes its own default drawable twice to the image loader.
        ImageManager.load(_mActivity, iv_hot, storeVo.store_info.store_hot,R.drawable.dysj_default_hot,R.drawable.dysj_default_hot);
        ImageManager.load(_mActivity, iv_new, storeVo.store_info.store_new,R.drawable.dysj_default_new,R.drawable.dysj_default_new);
        ImageManager.load(_mActivity, iv_sale, storeVo.store_info.store_sale,R.drawable.dysj_default_sale,R.drawable.dysj_default_sale);
        // With no recommended goods, the section keeps the visibility set in the layout; otherwise
        // the section is shown and the adapter receives the list itself.
        if (storeVo.goods_rocommoned == null || storeVo.goods_rocommoned.size() <= 0){
        } else {
            ll_recommend.setVisibility(View.VISIBLE);
            mAdapter.setNewData(storeVo.goods_rocommoned);
        }
    }

    /**
     * Looping is switched off first. Only with two or more images does the banner get dot
     * indicators, turn pages every 3000 ms and loop, so a single image stays still and has no
     * dots.
     */
    private void setConvenientBanner(ConvenientBanner banner, List<StoreVo.MbSlidersBean> imgList) {
        // Each page holder inflates its own ImageView in createView, and UpdateUI loads that
        // slider's imgUrl into it.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new Holder<StoreVo.MbSlidersBean>() {
                    ImageView imageView;
                    @Override
                    public View createView(Context context) {
                        imageView = (ImageView) LayoutInflater.from(_mActivity).inflate(R.layout.dysj_item_image, null);
                        return imageView;
                    }
                    @Override
                    public void UpdateUI(Context context, int position, StoreVo.MbSlidersBean data) {
                        ImageManager.load(_mActivity,imageView,data.imgUrl);
                    }
                };
            }
        }, imgList)
                .setCanLoop(false);
        if (imgList.size() > 1) {
            banner
                    .setPageIndicator(new int[]{R.drawable.shape_dot_normal, R.drawable.shape_dot_checked})
                    .startTurning(3000L)
                    .setCanLoop(true);
        }
    }

}
