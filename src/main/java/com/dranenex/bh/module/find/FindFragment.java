/*
 * Shows a discovery page. One fund/index request fills the category tabs, a horizontal sale list
 * and an image banner. The selected category then loads its goods from fund/search, one page at a
 * time, into a vertical list. Both requests go through the presenter, and their replies come back
 * to showContentView, which routes them by interface name to setData or setGoodsData. When
 * categories are present, setData calls setSelect, which restarts goods paging. Shared state is
 * the selected category id, the page counters and the last FindVo, whose class_list the tab click
 * handler reads by index. Item clicks in either list open goods details, exchange a link through
 * coupon/dealUrl, or open a link page after a login check.
 */
package com.dranenex.bh.module.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.module.coupon.vo.CouponJDVo;
import com.dranenex.bh.module.enter.view.WebViewActivity;
import com.dranenex.bh.module.find.adapter.FindGoodsAdapter;
import com.dranenex.bh.module.find.adapter.FindSaleAdapter;
import com.dranenex.bh.module.find.adapter.MyBannerImageAdapter;
import com.dranenex.bh.module.find.vo.FindGoodsVo;
import com.dranenex.bh.module.find.vo.FindVo;
import com.dranenex.bh.module.home.view.GoodsDetailsActivity;
import com.dranenex.bh.module.home.view.SearchActivity;
import com.dranenex.bh.module.juhe.JuHeActivity;
import com.dranenex.bh.module.live.view.LiveStoreActivity;
import com.dranenex.bh.module.store.StoreActivity;
import com.dranenex.bh.widget.HorizontalRecyclerView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperMvpFragment;
import com.dranenex.wrapper.core.manager.ImageManager;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.core.network.ResponseInfo;
import com.dranenex.wrapper.utils.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Acts as its own refresh and load-more listener: a pull reloads the whole page from fund/index,
 * while load-more asks fund/search for the next goods page.
 */
public class FindFragment extends WrapperMvpFragment<MvpBasePresenter> implements OnRefreshListener, OnLoadMoreListener {

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ll_load_more_end)
    LinearLayout ll_load_more_end;

    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.rv_sale)
    HorizontalRecyclerView rv_sale;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    private FindSaleAdapter saleAdapter;
    private FindGoodsAdapter goodsAdapter;
    private CommonNavigator mNavigator;

    /**
     * Number of the goods page last requested, reset to 1 by a refresh or a tab change.
     */
    private int mPage = 1;
    /**
     * Sent under the "page" key of each fund/search request, while the page number goes under
     * "curpage".
     */
    private int mPageSize = 10;
    /**
     * Page total reported by the first fund/search page; onLoadMore stops asking once mPage
     * reaches it.
     */
    private int mPageCount;
    /**
     * Category id of the selected tab; the empty default equals the id "" of the "全部" entry that
     * setData inserts, so the first load selects that tab.
     */
    private String classId="";

    /**
     * Tab labels, index-aligned with findVo.class_list after the inserted entry and rebuilt on
     * every setData.
     */
    String[] titles;
    /**
     * Last fund/index result; setSelect and the tab click handler read its class_list, so it must
     * be set before either runs.
     */
    FindVo findVo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        saleAdapter=new FindSaleAdapter();
        rv_sale.setLayoutManager(new LinearLayoutManager(_mActivity,RecyclerView.HORIZONTAL,false));
        rv_sale.setAdapter(saleAdapter);
        // Sale item routing: type 0 with a goods id opens goods details. Otherwise only links
        // starting with http are followed. Type 2 goes through a coupon/dealUrl exchange, whose
        // reply opens a web page in showContentView, and any other type opens JuHeActivity after a
        // login check. A type 0 item with an empty goods id falls through to the link checks.
        saleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindVo.GoodsListBean bean = (FindVo.GoodsListBean) adapter.getData().get(position);
                if (bean.type == 0 && !TextUtils.isEmpty(bean.goods_id)) {
                    startActivity(GoodsDetailsActivity.getIntent(_mActivity, bean.goods_id));
                } else if (bean.goods_url.startsWith("http")) {
                    if (bean.type == 2) {
                        // The link is sent as a one-field JSON object in the data parameter.
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("url", bean.goods_url);
                        presenter.postData("coupon/dealUrl",
                                new RequestParams(_mActivity)
                                .put("data", JSON.toJSONString(map))
                                .get(), CouponJDVo.class);
                    } else {
                        // Without a login the click opens login and is dropped; it is not replayed
                        // after the user logs in.
                        if (!WrapperApplication.isLogin()) {
                            presenter.startLogin();
                            return;
                        }
                        // getMember is reached only after the login check, and its key travels
                        // with the link.
                        startActivity(JuHeActivity.getIntent(_mActivity, bean.goods_url, WrapperApplication.getMember().key, "淘宝"));

                    }
                }
            }
        });

        goodsAdapter = new FindGoodsAdapter();
        rv_goods.setLayoutManager(new LinearLayoutManager(_mActivity));
        rv_goods.setAdapter(goodsAdapter);
        // Keeps the goods list out of nested scrolling, so it does not scroll on its own inside
        // its parents.
        rv_goods.setNestedScrollingEnabled(false);

        // Only the tv_detail child reacts; it follows the same type and link rules as a row click.
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FindGoodsVo.GoodsListBean bean = (FindGoodsVo.GoodsListBean) adapter.getData().get(position);
                if(view.getId()==R.id.tv_detail) {
                    if (bean.type == 0 && !TextUtils.isEmpty(bean.goods_id)) {
                        startActivity(GoodsDetailsActivity.getIntent(_mActivity, bean.goods_id));
                    } else if (bean.goods_url.startsWith("http")) {
                        if (bean.type == 2) {
                            ArrayMap<String, Object> map = new ArrayMap<>();
                            map.put("url", bean.goods_url);
                            presenter.postData("coupon/dealUrl",
                                    new RequestParams(_mActivity)
                                    .put("data", JSON.toJSONString(map))
                                    .get(), CouponJDVo.class);
                        } else {
                            if (!WrapperApplication.isLogin()) {
                                presenter.startLogin();
                                return;
                            }
                            startActivity(JuHeActivity.getIntent(_mActivity, bean.goods_url, WrapperApplication.getMember().key, "淘宝"));
                        }
                    }
                }
            }
        });
        // Row click on a goods item, with the same routing as the sale list: details for type 0
        // with an id, a dealUrl exchange for type 2, a login-checked link page otherwise.
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindGoodsVo.GoodsListBean bean = (FindGoodsVo.GoodsListBean) adapter.getData().get(position);
                if (bean.type == 0 && !TextUtils.isEmpty(bean.goods_id)) {
                    startActivity(GoodsDetailsActivity.getIntent(_mActivity, bean.goods_id));
                } else if (bean.goods_url.startsWith("http")) {
                    if (bean.type == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("url", bean.goods_url);
                        presenter.postData("coupon/dealUrl",
                                new RequestParams(_mActivity)
                                        .put("data", JSON.toJSONString(map))
                                        .get(), CouponJDVo.class);
                    } else {
                        if (!WrapperApplication.isLogin()) {
                            presenter.startLogin();
                            return;
                        }
                        startActivity(JuHeActivity.getIntent(_mActivity, bean.goods_url, WrapperApplication.getMember().key, "淘宝"));

                    }
                }
            }
        });
    }

    @Override
    public int getViewLayout() {
        return R.layout.dysj_fragment_find;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String interfaceName, int type, BaseVo bean) {
        // Matching uses contains on the interface name, and the else-if chain sends each reply to
        // at most one branch.
        if (interfaceName.contains("fund/index")) {
            // Replaces the stored result before setData, which then inserts the extra tab into
            // this object's class_list.
            findVo = (FindVo) bean;
            setData();
        } else if (interfaceName.contains("coupon/dealUrl")) {
            // Reply to a dealUrl exchange: the returned url opens in the in-app web view.
            startActivity(WebViewActivity.getIntent(_mActivity, ((CouponJDVo) bean).url, "京东"));
        }else if(interfaceName.contains("fund/search")){
            setGoodsData((FindGoodsVo) bean);
        }
    }

    @Override
    public void onError(ResponseInfo errorInfo) {
        // Stops the pull-to-refresh and load-more spinners whichever request failed. A failed later
        // goods page is asked for again on the next pull.
        super.onError(errorInfo);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (errorInfo.url.contains("fund/search") && mPage > 1) mPage--;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The page's first fund/index request starts from this callback, since loadData is left
        // empty.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.ll_jump_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_jump_search:
                // Opens search with the is_find extra set to true.
                startActivity(SearchActivity.getIntent(_mActivity, true).putExtra("is_find", true));
                break;
            default:
                break;
        }
    }

    private void setData(){
        // Tabs are rebuilt only when categories come back. With none, setSelect is not called and
        // no goods request follows from this reply.
        if(findVo.class_list.size()>0){
            //在分类列表前插入"全部"
            FindVo.ClassListBean bean=new FindVo.ClassListBean();
            bean.class_name="全部";
            bean.id="";
            bean.is_select=false;
            // Index 0 now holds the added entry, so tab index i maps to class_list.get(i) in the
            // tab click handler.
            findVo.class_list.add(0,bean);
            titles=new String[findVo.class_list.size()];
            for(int i=0;i<titles.length;i++){
                titles[i]=findVo.class_list.get(i).class_name;
            }
            initIndicator();
            // Reselects the previously chosen category and reloads its goods from page 1, so after
            // a pull the same tab stays selected.
            setSelect(classId);
        }
        // An empty sale list skips setNewData and leaves the earlier items in place.
        if(findVo.goods_list.size()>0){
            saleAdapter.setNewData(findVo.goods_list);
        }
        if(findVo.mb_slide.size()>0){
            List<String> list=new ArrayList<>();
            for(FindVo.MbSlideBean bean:findVo.mb_slide){
                list.add(bean.banner_image);
            }
            // Only the slides' image urls reach the banner adapter.
            mBanner.setAdapter(new MyBannerImageAdapter(list));
            //设置指示器
            mBanner.setIndicator(new CircleIndicator(_mActivity));
            // Runs only when slides exist; with none, the banner keeps whatever adapter it had
            // before.
            mBanner.setBannerGalleryEffect(18, 10);
        }
    }

    private void getData() {
        // The reply reaches showContentView as a FindVo and drives setData.
        presenter.postData("fund/index", new RequestParams(_mActivity).get(), FindVo.class);
    }

    private void getGoodsData(){
        // Category, page number and page size are packed as JSON into the data parameter. For
        // example, the first request of the default tab sends class_id "", curpage 1 and page 10.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("class_id", classId);
        map.put("curpage", mPage);
        map.put("page", mPageSize);
        presenter.postData("fund/search", new RequestParams(_mActivity).put("data", JSON.toJSONString(map)).get(), FindGoodsVo.class);
    }

    private void setGoodsData(FindGoodsVo vo){
        // Page 1 replaces the list and ends the refresh spinner; later pages append and end the
        // load-more spinner.
        if (mPage == 1) {
            // An empty first page shows the empty view and turns off load-more, and mPageCount
            // keeps its older value.
            if (vo.goods_list.size() == 0) {
                goodsAdapter.setEmptyView(getEmptyView(rv_goods, "暂无相关商品", R.drawable.dysj_no_merchandise));
                refreshLayout.setEnableLoadMore(false);
            } else {
                // page_total is read only from page 1, so it bounds every later onLoadMore for
                // this category.
                mPageCount = vo.page_total;
            }
            // Runs for an empty list too, so the old items are cleared behind the empty view.
            goodsAdapter.setNewData(vo.goods_list);
            refreshLayout.finishRefresh();
        } else {
            goodsAdapter.addData(vo.goods_list);
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Marks and highlights the tab whose id equals classId, restarts paging at page 1 and re-enables
     * load-more. Unlike refresh and load-more, a tab change shows the loading dialog.
     */
    final void setSelect(String classId){
        // Every bean's flag is recomputed, which clears the previous tab. Each match also moves
        // the indicator to that bean's index.
        for(FindVo.ClassListBean bean:findVo.class_list){
            bean.is_select=bean.id.equals(classId);
            if(bean.is_select) mIndicator.onPageSelected(findVo.class_list.indexOf(bean));
        }
        this.classId=classId;
        mPage=1;
        // Hides the end-of-list footer that onLoadMore shows after the last page.
        ll_load_more_end.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(true);
        if(presenter!=null) presenter.setNeedDialog(true);
        getGoodsData();
    }

    private void setConvenientBanner(ConvenientBanner convenientBanner, List<FindVo.MbSlideBean> list) {
        convenientBanner.setPages(() -> new Holder<FindVo.MbSlideBean>() {
            ImageView imageView;

            @Override
            public View createView(Context context) {
                imageView = (ImageView) LayoutInflater.from(_mActivity).inflate(R.layout.dysj_item_find_image, null);
                return imageView;
            }

            @Override
            public void UpdateUI(Context context, int position, FindVo.MbSlideBean bean) {
                ImageManager.load(_mActivity, imageView, bean.banner_image, R.drawable.ic_placeholder_1);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (bean.type) {
                            case 1:
                                //跳转详情
                                if (!TextUtils.isEmpty(bean.link)) {
                                    startActivity(GoodsDetailsActivity.getIntent(_mActivity, bean.link));
                                }
                                break;
                            case 2:
                                //跳转直播门店详情
                                if (!TextUtils.isEmpty(bean.storeid)) {
                                    startActivity(LiveStoreActivity.getIntent(_mActivity, bean.storeid));
                                }
                                break;
                            case 3:
                                //跳转门店详情
                                if (!TextUtils.isEmpty(bean.storeid)) {
                                    startActivity(StoreActivity.getIntent(_mActivity, bean.storeid, 2));
                                }
                                break;
                            case 5:
                                //跳转链接
                                if (!TextUtils.isEmpty(bean.link)) {
                                    if (!WrapperApplication.isLogin()) {
                                        presenter.startLogin();
                                        return;
                                    }
                                    //跳转链接：0=网页,1=淘宝,2=京东
                                    switch (bean.link_type) {
                                        case 0:
                                            startActivity(WebViewActivity.getIntent(_mActivity, bean.link, ""));
                                            break;
                                        case 1:
                                            startActivity(JuHeActivity.getIntent(_mActivity, bean.link, WrapperApplication.getMember().key, "淘宝"));
                                            break;
                                        case 2:
                                            ArrayMap<String, Object> map = new ArrayMap<>();
                                            map.put("url", bean.link);
                                            presenter.postData("coupon/dealUrl",
                                                    new RequestParams(_mActivity)
                                                            .put("data", JSON.toJSONString(map))
                                                            .get(), CouponJDVo.class);
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                });
            }
        }, list).setCanLoop(false);
        if (list.size() > 1) {
            convenientBanner
                    .setPageIndicator(new int[]{R.drawable.shape_dot_normal, R.drawable.shape_dot_checked})
                    .startTurning(3000)
                    .setCanLoop(true);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The goods reload does not start here. It follows from setData through setSelect once the
        // fund/index reply arrives.
        mPage = 1;
        if (presenter != null) presenter.setNeedDialog(false);
        // Undoes what an exhausted previous list left behind: disabled load-more and the visible
        // end footer.
        refreshLayout.setEnableLoadMore(true);
        ll_load_more_end.setVisibility(View.GONE);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Worked case: with mPageCount 3 and mPage 1, two pulls fetch pages 2 and 3. The third
        // finds 3 < 3 false, shows the end footer and disables load-more until a refresh or tab
        // change turns it back on.
        if (mPage < mPageCount) {
            // Incremented before the request, and onError steps it back if this page fails.
            mPage += 1;
            if (presenter != null) presenter.setNeedDialog(false);
            getGoodsData();
        } else {
            ll_load_more_end.setVisibility(View.VISIBLE);
            // The spinner is closed here because no request is made that would close it later.
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Builds the tab strip from titles, so titles must be filled first; setData rebuilds it on
     * each reply.
     */
    private void initIndicator(){
        mNavigator=new CommonNavigator(_mActivity);
        // Without adjust mode, titles keep their own widths instead of being spread evenly across
        // the strip.
        mNavigator.setAdjustMode(false);
        // The helper is tied to mIndicator and moves the indicator line on tab clicks, as no pager
        // is attached here.
        FragmentContainerHelper helper=new FragmentContainerHelper(mIndicator);
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView view = new CommonPagerTitleView(context);
                view.setContentView(R.layout.dysj_item_find_class);
                TextView nameView = view.findViewById(R.id.tv_name);
                nameView.setText(titles[index]);
                // The selected title is shown at text size 16 and the others at 14.
                view.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        nameView.setTextSize(16);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        nameView.setTextSize(14);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                // A click moves the indicator first, then selects the category at the same index
                // in class_list, which reloads goods from page 1 with the loading dialog.
                view.setOnClickListener(v -> {
                    helper.handlePageSelected(index);
                    FindVo.ClassListBean bean = findVo.class_list.get(index);
                    setSelect(bean.id);
                });
                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator=new LinePagerIndicator(context);
                // The line has an exact width, taken from AutoUtils' screen-scaled size for 40,
                // and is drawn in the colorFore color.
                indicator.setLineWidth(AutoUtils.getPercentWidthSize(40));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(context,R.color.colorFore));
                return indicator;
            }
        });
        mIndicator.setNavigator(mNavigator);
    }


}
