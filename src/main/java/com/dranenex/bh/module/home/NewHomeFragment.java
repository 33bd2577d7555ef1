/*
 * Runs a home screen that combines a fixed promo banner, a three-slot exchange strip, a row of
 * shop shortcut tiles, a four-tab store pager and an in-app update flow. Each request goes out
 * through presenter.postData, and every successful response comes back to showContentView, which
 * branches on a substring of the request path. EventBus events for login, tab and store switches
 * and APK download progress rewrite the shared storeId and goodsId fields and then re-request
 * store info. The first store_info response builds the pager and its indicator, and later
 * responses broadcast a HomeEvent to the existing child fragments. Download results go through a
 * Handler into the follow-up install or retry dialogs.
 */
package com.dranenex.bh.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.android.material.appbar.AppBarLayout;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.basic.AlertDownLoadDialog;
import com.dranenex.bh.basic.AlertTipsDialog;
import com.dranenex.bh.basic.adapter.CommonTabAdapter;
import com.dranenex.bh.basic.event.ApkDownLoadEvent;
import com.dranenex.bh.basic.event.HomeEvent;
import com.dranenex.bh.basic.event.HomeTabChange;
import com.dranenex.bh.basic.event.LoginChanged;
import com.dranenex.bh.basic.event.NewHomeTabChange;
import com.dranenex.bh.basic.event.StoreTabEvent;
import com.dranenex.bh.module.MainActivity;
import com.dranenex.bh.module.coupon.vo.CouponJDVo;
import com.dranenex.bh.module.enter.view.AgentCommonActivity;
import com.dranenex.bh.module.enter.view.WebViewActivity;
import com.dranenex.bh.module.home.view.CategoryActivity;
import com.dranenex.bh.module.home.view.ConvertActivity;
import com.dranenex.bh.module.home.view.HomeStoreGoodsFragment;
import com.dranenex.bh.module.home.view.SearchActivity;
import com.dranenex.bh.module.home.view.YHTwoActivity;
import com.dranenex.bh.module.home.vo.GoodsYHVo;
import com.dranenex.bh.module.home.vo.HomeVo;
import com.dranenex.bh.module.home.vo.UpdateVo;
import com.dranenex.bh.module.me.view.VoucherSellActivity;
import com.dranenex.bh.module.store.view.StoreFeaturedFragment;
import com.dranenex.bh.module.store.view.StoreHomeCouponFragment;
import com.dranenex.bh.module.store.view.StoreHomeOptimalFragment;
import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.bh.utils.SystemUtil;
import com.dranenex.bh.versionUpdate.AppUpdate;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperMvpFragment;
import com.dranenex.wrapper.base.vo.MemberVo;
import com.dranenex.wrapper.core.manager.ImageManager;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.core.network.ResponseInfo;
import com.dranenex.wrapper.part.zxing.activity.CaptureActivity;
import com.dranenex.wrapper.utils.PackageUtils;
import com.dranenex.wrapper.utils.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.winds.widget.autolayout.utils.AutoUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the pull-to-refresh listener for refreshLayout. Its state is shared between
 * request methods and the showContentView callback, so a field set before a request is read when
 * that request's response arrives.
 */
public class NewHomeFragment extends WrapperMvpFragment<MvpBasePresenter> implements OnRefreshListener {

    /**
     * The three exchange-zone slots are filled by setYiHuoData in list order: slot 1 takes
     * goods_list item 0, slot 2 item 1, slot 3 item 2.
     */
    @BindView(R.id.iv_barter_zone1)
    ImageView ivBarterZone1;
    @BindView(R.id.tv_barter_zone1_name)
    TextView tvBarterZone1Name;
    @BindView(R.id.tv_barter_zone1_price)
    TextView tvBarterZone1Price;
    @BindView(R.id.iv_barter_zone2)
    ImageView ivBarterZone2;
    @BindView(R.id.tv_barter_zone2_name)
    TextView tvBarterZone2Name;
    @BindView(R.id.tv_barter_zone2_price)
    TextView tvBarterZone2Price;
    @BindView(R.id.iv_barter_zone3)
    ImageView ivBarterZone3;
    @BindView(R.id.tv_barter_zone3_name)
    TextView tvBarterZone3Name;
    @BindView(R.id.tv_barter_zone3_price)
    TextView tvBarterZone3Price;
    /**
     * Banner page dots; the banner's page listener marks exactly one of these three as selected.
     */
    @BindView(R.id.iv_indicator1)
    ImageView ivIndicator1;
    @BindView(R.id.iv_indicator2)
    ImageView ivIndicator2;
    @BindView(R.id.iv_indicator3)
    ImageView ivIndicator3;
    @BindView(R.id.mConvenientBanner)
    ConvenientBanner mConvenientBanner;
    /**
     * Return button whose visibility follows otherPlatform each time the app bar offset changes.
     */
    @BindView(R.id.img_fanhui)
    ImageView imgFanhui;
    /**
     * Tab index 0, sent in both tab events posted by the return button.
     */
    public static final int HOME = 0; //跳转首页
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.appbarlayout)
    AppBarLayout appBarLayout;
    /**
     * The order here must match both getFragments and the icon switch in getTitleView, because the
     * pager, the titles and the icons are all matched by index.
     */
    private String[] mTitles = {"精选", "全部商品", "优惠券", "优选"};
    /**
     * Fixed-size list view over mTitles; its size of 4 is the navigator's tab count.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    /**
     * Null until the first store_info response creates it. After that it is kept, and later
     * responses notify the children through HomeEvent.
     */
    CommonTabAdapter adapter;
    /**
     * Assigned from the index/index response.
     */
    private HomeVo homeVo;
    private StoreVo storeVo;
    /**
     * True when the store id from the last NewHomeTabChange differs from the application's stored
     * store id, meaning the user is viewing another store; it controls the return button.
     */
    private boolean otherPlatform;
    /**
     * Current store shown by the pager. It is set from the member on login, from NewHomeTabChange
     * events, and from each store_info response.
     */
    private String storeId;
    /**
     * Optional goods id sent with the next store_info request only. It is cleared when that
     * response arrives, so later reloads do not reuse it.
     */
    private String goodsId;
    /**
     * Set once any app_version response arrives, so pull-to-refresh stops asking for updates after
     * the first answer.
     */
    private boolean checked = false;
    /**
     * Label of the tile clicked last. It is set before a coupon/dealUrl request and read when the
     * response arrives to pick the target screen and its title.
     */
    private String title;
    /**
     * Request codes that tell the scanner's result apart from the exchange screen's result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 101;
    private static final int REQUEST_CODE_SCAN_WEB = 102;

    /**
     * Builds the fragment with an empty arguments bundle; no parameters are passed.
     */
    public static NewHomeFragment newInstance() {
        Bundle args = new Bundle();
        NewHomeFragment fragment = new NewHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Makes pulls on refreshLayout call onRefresh in this fragment.
        refreshLayout.setOnRefreshListener(this);
        // The drawable ids act as both the banner pages and the keys of the click switch in
        // UpdateUI. The three entries match the three indicator dots.
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.shujiiyouxuan);
        images.add(R.mipmap.jgp_electricity_in);
        images.add(R.mipmap.jpg_duty_assistant);
        setConvenientBanner(mConvenientBanner, images);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Initial loads run on lazy init, not in loadData. The exchange strip and update check
        // load unconditionally. storeId is read from the cached member after getStoreData is sent
        // but before getStoreDetail, so store_info uses the cached store id; the member_store
        // reply only updates the cached member later. Without login, storeId keeps whatever it
        // held, which is null on a first launch.
        getYiHuo();
        checkUpdate();
        if (WrapperApplication.isLogin()) {
            getStoreData();
            storeId = WrapperApplication.getMember().storeid;
        }
        getStoreDetail();
        // Re-applies the return button's visibility from otherPlatform on every offset change, so
        // the button updates once the bar moves after a tab event.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (!otherPlatform) {
                    imgFanhui.setVisibility(View.GONE);
                } else {
                    imgFanhui.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showContentView(String url, int requestCode, BaseVo baseVo) {
        // Stops the refresh spinner for every response, including ones not started by a pull.
        refreshLayout.finishRefresh();
        if (url.contains("index/index")) {
            homeVo = (HomeVo) baseVo;
        } else if (url.contains("goods/goods_list")) {
            setYiHuoData((GoodsYHVo) baseVo);
        } else if (url.contains("member_index/member_store")) {
            // Copies only storeid and cashcard from the reply into the cached member and saves it.
            // All other member fields stay as they were.
            MemberVo memberVO = (MemberVo) baseVo;
            MemberVo member = WrapperApplication.getMember();
            member.storeid = memberVO.storeid;
            member.cashcard = memberVO.cashcard;
            WrapperApplication.setMember(member);
        } else if (url.contains("index/app_version")) {
            // Set before the isNew check, so an "already latest" reply also stops future
            // refresh-time checks.
            checked = true;
            UpdateVo updateVo = (UpdateVo) baseVo;
            if (!updateVo.isNew) {
                return;
            }
            // Compares the installed version code with appVersion parsed as a decimal integer. For
            // example, installed 12 and server "13" leads to the prompt, while 13 or higher does
            // nothing. A non-numeric appVersion makes Integer.valueOf throw.
            if (PackageUtils.getVersionCode() < Integer.valueOf(updateVo.appVersion)) {
                final String downLoadUrl = updateVo.url;
                if (TextUtils.isEmpty(downLoadUrl)) {
                    return;
                }
                // A forced update shows a non-cancellable dialog with only a download button.
                // Otherwise a dismissible dialog with cancel is shown.
                if (updateVo.isUpdate) {
                    AlertTipsDialog dialog = new AlertTipsDialog(_mActivity).setContent("应用有更新,请下载更新。").showImage()
                            .setConfirm("下载更新", new AlertTipsDialog.OnAlertClickListener() {
                                @Override
                                public void onClick() {
                                    // Starts the download and opens the progress dialog at 0.
                                    // apkDownLoad then updates it from ApkDownLoadEvent.
                                    new AppUpdate(_mActivity).updateApp(downLoadUrl, true);
                                    showDownLoadDialog();
                                }
                            });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    new AlertTipsDialog(_mActivity).setContent("应用有更新，是否下载更新？").showImage()
                            .setCancel("取消", null).setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
                        @Override public void onClick() {
                            new AppUpdate(_mActivity).updateApp(downLoadUrl, false);
                            showDownLoadDialog();
                        }
                    }).show();
                }
            }
        } else if (url.contains("coupon/dealUrl")) {
            // The reply carries a converted link. Only the title compared here opens
            // WebViewActivity; every other tile title opens AgentCommonActivity. Both get the tile
            // title as the screen label.
            CouponJDVo couponJDVo = (CouponJDVo) baseVo;
            if (TextUtils.equals("京东",title)){
                startActivity(WebViewActivity.getIntent(_mActivity, couponJDVo.url,title));
            }else {
                startActivity(AgentCommonActivity.getIntent(_mActivity, couponJDVo.url, title));
            }
        } else if (url.contains("store/store_info")) {
            // The goods id was used by the request that produced this reply, so it is dropped
            // here.
            goodsId = null;
            storeVo = (StoreVo) baseVo;
            storeId = storeVo.store_info.store_id;
            // The first store id seen becomes the application's store id only when none is stored.
            // Later stores do not overwrite it, which lets tabChanged detect that another store is
            // being viewed.
            if (TextUtils.isEmpty(WrapperApplication.getStoreId())) {
                WrapperApplication.setStoreId(storeId);
            }
            // First reply: builds the four child fragments from the current storeVo and storeId,
            // and sets the offscreen limit to the adapter count (4) so all pages stay alive. Later
            // replies keep the same fragments and post HomeEvent so they refresh themselves.
            if (adapter == null) {
                adapter = new CommonTabAdapter(getChildFragmentManager(), getFragments());
                viewPager.setAdapter(adapter);
                viewPager.setOffscreenPageLimit(adapter.getCount());
            } else {
                EventBus.getDefault().post(new HomeEvent(storeVo));
            }
            // Rebuilds the tab navigator on every store_info reply.
            initMagicIndicator(magicIndicator);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mConvenientBanner.isCanLoop())
            mConvenientBanner.setCanLoop(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns looping back on whenever it is off on resume, regardless of the banner's image
        // count.
        if (!mConvenientBanner.isCanLoop())
            mConvenientBanner.setCanLoop(true);
    }

    /**
     * Every tile that opens a web page first requires login. Without login it calls
     * presenter.startLogin and returns. With login and a non-empty key and username, it writes key
     * and storeid cookies for the shop domain into the WebView CookieManager; the storeid cookie
     * carries member.cashcard.
     */
    @OnClick({R.id.tv_home_search, R.id.txt_more_yh, R.id.iv_search, R.id.ll_barter_zone1, R.id.ll_barter_zone2, R.id.ll_barter_zone3, R.id.ll_dangdang, R.id.ll_tianmao, R.id.ll_xiecheng, R.id.ll_pinduoduo, R.id.ll_wangyiyanxuan, R.id.ll_suningyigou, R.id.ll_jingdong, R.id.ll_weipinhui, R.id.iv_scan, R.id.img_fanhui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_fanhui:
                // Opens MainActivity, then posts tab 0 events. NewHomeTabChange carries the
                // application's own store id, so tabChanged here sets otherPlatform to false and
                // reloads that store.
                startActivity(MainActivity.getIntent(_mActivity));
                EventBus.getDefault().post(new HomeTabChange(HOME));
                EventBus.getDefault().post(new NewHomeTabChange(HOME,WrapperApplication.getStoreId(),"","0"));
                break;
            case R.id.tv_home_search:
                startActivity(SearchActivity.getIntent(_mActivity, true).putExtra("is_find", true));
                break;
            case R.id.iv_search:
                startActivity(CategoryActivity.getIntent(_mActivity));
                break;
            // The "more" link and all three exchange slots open the same list screen.
            case R.id.txt_more_yh://更多优惠
            case R.id.ll_barter_zone1:
            case R.id.ll_barter_zone2:
            case R.id.ll_barter_zone3:
                startActivity(YHTwoActivity.getIntent(_mActivity));
                break;
            // Scanning requires login. After the cookies are set, the camera permission is
            // requested and the scanner opens only if it is granted.
            case R.id.iv_scan://扫码
                if (WrapperApplication.isLogin()) {
                    if (!"".equals(WrapperApplication.getMember().key)
                            && !"".equals(WrapperApplication.getMember().username)) {
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "key=" + WrapperApplication.getMember().key);
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "storeid=" + WrapperApplication.getMember().cashcard);
                    }
                }else {
                    presenter.startLogin();//去登陆
                    return;
                }
                requestPermission();
                break;
            case R.id.ll_tianmao://天猫
                if (WrapperApplication.isLogin()) {
                    if (!TextUtils.isEmpty(WrapperApplication.getMember().key)
                            && !TextUtils.isEmpty(WrapperApplication.getMember().username)) {
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "key=" + WrapperApplication.getMember().key);
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "storeid=" + WrapperApplication.getMember().cashcard);
                    }
                }else {
                    presenter.startLogin();//去登陆
                    return;
                }
                // Opens the fixed link through openByUrl with the trade SDK instead of a WebView
                // activity.
                openByUrl("https://yp.tmall.com/bq?ali_trackid=YOUR_ALI_TRACKID");
                break;
            case R.id.ll_dangdang://当当
                if (WrapperApplication.isLogin()) {
                    if (!"".equals(WrapperApplication.getMember().key)
                            && !"".equals(WrapperApplication.getMember().username)) {
                        CookieManager.getInstance().setCookie("https://www.shop.example", "key=" + WrapperApplication.getMember().key);
                        CookieManager.getInstance().setCookie("https://www.shop.example", "storeid=" + WrapperApplication.getMember().cashcard);
                    }
                }else {
                    presenter.startLogin();//去登陆
                    return;
                }
                // Sets title before posting so the reply in showContentView knows which label and
                // screen to use.
                title = "当当";
                ArrayMap<String, Object> ddmap = new ArrayMap<>();
                // Wraps the promotion link in a map under "url". The map is sent as a JSON string
                // in the "data" parameter, and the server returns a CouponJDVo with the link to
                // open.
                ddmap.put("url", String.format("https://p.gouwubang.com/n?k=YOUR_DANGDANG_LINK_KEY&t=http://m.dangdang.com", WrapperApplication.getMember().member_mobile));
                presenter.postData("coupon/dealUrl", new RequestParams(_mActivity).put("data", JSON.toJSONString(ddmap)).get(), CouponJDVo.class);
                break;
            case R.id.ll_jingdong:
                if (WrapperApplication.isLogin()) {
                    if (!TextUtils.isEmpty(WrapperApplication.getMember().key)
                            && !TextUtils.isEmpty(WrapperApplication.getMember().username)) {
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "key=" + WrapperApplication.getMember().key);
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "storeid=" + WrapperApplication.getMember().cashcard);
                    }
                }else {
                    presenter.startLogin();//去登陆
                    return;
                }
                // This title is the one showContentView matches to open WebViewActivity instead of
                // AgentCommonActivity.
                title = "京东";
                ArrayMap<String, Object> jdmap = new ArrayMap<>();
                jdmap.put("url", String.format("https://p.yiqifa.org/c?w=YOUR_YIQIFA_SITE_ID&c=17994&i=42569&pf=m&e=%s&t=https://m.jd.com", WrapperApplication.getMember().member_mobile));
                presenter.postData("coupon/dealUrl", new RequestParams(_mActivity).put("data", JSON.toJSONString(jdmap)).get(), CouponJDVo.class);
                break;
            case R.id.ll_pinduoduo://拼多多
                if (WrapperApplication.isLogin()) {
                    if (!TextUtils.isEmpty(WrapperApplication.getMember().key)
                            && !TextUtils.isEmpty(WrapperApplication.getMember().username)) {
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "key=" + WrapperApplication.getMember().key);
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "storeid=" + WrapperApplication.getMember().cashcard);
                    }
                }else {
                    presenter.startLogin();//去登陆
                    return;
                }
                title = "拼多多";
                ArrayMap<String, Object> pddmap = new ArrayMap<>();
                pddmap.put("url", String.format("https://p.gouwubang.com/n?k=YOUR_PINDUODUO_LINK_KEY&t=http://mobile.yangkeduo.com/goods.html", WrapperApplication.getMember().member_mobile));
                presenter.postData("coupon/dealUrl", new RequestParams(_mActivity).put("data", JSON.toJSONString(pddmap)).get(), CouponJDVo.class);
                break;
            case R.id.ll_suningyigou://苏宁易购
                if (WrapperApplication.isLogin()) {
                    if (!"".equals(WrapperApplication.getMember().key)
                            && !"".equals(WrapperApplication.getMember().username)) {
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "key=" + WrapperApplication.getMember().key);
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "storeid=" + WrapperApplication.getMember().cashcard);
                    }
                }else {
                    presenter.startLogin();//去登陆
                    return;
                }
                title = "苏宁易购";
                ArrayMap<String, Object> snmap = new ArrayMap<>();
                snmap.put("url", String.format("https://p.gouwubang.com/n?k=YOUR_SUNING_LINK_KEY&t=https://m.suning.com/", WrapperApplication.getMember().member_mobile));
                presenter.postData("coupon/dealUrl", new RequestParams(_mActivity).put("data", JSON.toJSONString(snmap)).get(), CouponJDVo.class);
                break;
            case R.id.ll_wangyiyanxuan:
                if (WrapperApplication.isLogin()) {
                    if (!"".equals(WrapperApplication.getMember().key)
                            && !"".equals(WrapperApplication.getMember().username)) {
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "key=" + WrapperApplication.getMember().key);
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "storeid=" + WrapperApplication.getMember().cashcard);
                    }
                }else {
                    presenter.startLogin();//去登陆
                    return;
                }
                title = "网易严选";
                ArrayMap<String, Object> wymap = new ArrayMap<>();
                wymap.put("url", String.format("https://p.gouwubang.com/n?k=YOUR_YANXUAN_LINK_KEY&t=http://m.you.163.com/", WrapperApplication.getMember().member_mobile));
                presenter.postData("coupon/dealUrl", new RequestParams(_mActivity).put("data", JSON.toJSONString(wymap)).get(), CouponJDVo.class);
                break;
            case R.id.ll_weipinhui:
                if (WrapperApplication.isLogin()) {
                    if (!"".equals(WrapperApplication.getMember().key)
                            && !"".equals(WrapperApplication.getMember().username)) {
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "key=" + WrapperApplication.getMember().key);
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "storeid=" + WrapperApplication.getMember().cashcard);
                    }
                }else {
                    presenter.startLogin();//去登陆
                    return;
                }
                title = "唯品会";
                ArrayMap<String, Object> wphmap = new ArrayMap<>();
                wphmap.put("url", String.format("https://p.gouwubang.com/n?k=YOUR_VIP_LINK_KEY&t=https://www.vip.com", WrapperApplication.getMember().member_mobile));
                presenter.postData("coupon/dealUrl", new RequestParams(_mActivity).put("data", JSON.toJSONString(wphmap)).get(), CouponJDVo.class);
                break;
            case R.id.ll_xiecheng:
                if (WrapperApplication.isLogin()) {
                    if (!TextUtils.isEmpty(WrapperApplication.getMember().key)
                            && !TextUtils.isEmpty(WrapperApplication.getMember().username)) {
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "key=" + WrapperApplication.getMember().key);
                        CookieManager.getInstance()
                                .setCookie("https://www.shop.example", "storeid=" + WrapperApplication.getMember().cashcard);
                    }
                }else {
                    presenter.startLogin();//去登陆
                    return;
                }
                // Opens the partner page directly, without a server round trip, with the member's
                // mobile number appended as the ouid query value.
                startActivity(AgentCommonActivity.getIntent(_mActivity, "http://m.ctrip.com/html5/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&sourceid=xx&popup=close&autoawaken=close&ouid=" + WrapperApplication.getMember().member_mobile, "携程"));
                break;
        }
    }


    /**
     * Asks the server for the latest version; the reply is handled by the app_version branch.
     */
    private void checkUpdate(){
        presenter.postData("index/app_version",new RequestParams(_mActivity).get(), UpdateVo.class);
    }

    /**
     * Requests index/index; its reply is stored in homeVo.
     */
    private void getHomeData(){
        presenter.postData("index/index",new RequestParams(_mActivity).get(), HomeVo.class);
    }

    /**
     * Requests page 1 with page size 5 of the goods list for the exchange strip. The index and ex
     * flags are both sent as 1.
     */
    private void getYiHuo() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("curpage", 1);
        map.put("page", 5);
        map.put("index", 1);
        map.put("ex", 1);
        presenter.postData("goods/goods_list", new RequestParams(_mActivity).put("data", JSON.toJSONString(map)).get(), GoodsYHVo.class);
    }

    /**
     * Needs at least three items. With a null list or fewer than three, the strip keeps its
     * previous content. Only items 0 to 2 are shown, and prices are rendered as "¥ " + price + the
     * voucher suffix.
     */
    private void setYiHuoData(GoodsYHVo goodsYHVo) {
        if (goodsYHVo.goods_list==null || goodsYHVo.goods_list.size() < 3)
            return;
        ImageManager.load(_mActivity, ivBarterZone1, goodsYHVo.goods_list.get(0).goods_image, R.drawable.ic_placeholder_3);
        tvBarterZone1Name.setText(goodsYHVo.goods_list.get(0).goods_name);
        tvBarterZone1Price.setText("¥ " + goodsYHVo.goods_list.get(0).goods_price + "提货券");
        ImageManager.load(_mActivity, ivBarterZone2, goodsYHVo.goods_list.get(1).goods_image, R.drawable.ic_placeholder_3);
        tvBarterZone2Name.setText(goodsYHVo.goods_list.get(1).goods_name);
        tvBarterZone2Price.setText("¥ " + goodsYHVo.goods_list.get(1).goods_price + "提货券");
        ImageManager.load(_mActivity, ivBarterZone3, goodsYHVo.goods_list.get(2).goods_image, R.drawable.ic_placeholder_3);
        tvBarterZone3Name.setText(goodsYHVo.goods_list.get(2).goods_name);
        tvBarterZone3Price.setText("¥ " + goodsYHVo.goods_list.get(2).goods_price + "提货券");
    }

    /**
     * The order must match mTitles. Only the first page receives the whole StoreVo; the others
     * receive just storeId, so this must run after storeVo and storeId are set from a store_info
     * reply.
     */
    private List<WrapperMvpFragment> getFragments() {
        List<WrapperMvpFragment> fragments = new ArrayList<>();
        fragments.add(StoreFeaturedFragment.newInstance(storeVo));
        fragments.add(HomeStoreGoodsFragment.newInstance(storeId));
        fragments.add(StoreHomeCouponFragment.newInstance(storeId));
        fragments.add(StoreHomeOptimalFragment.newInstance(storeId));
        return fragments;
    }

    /**
     * Handles login only; logout events are ignored. It drops the old store data, refreshes the
     * member's store, takes the cached store id and reloads the store pager.
     */
    @Subscribe
    public void loginChanged(LoginChanged event) {
        if (event.login) {
            storeVo = null;
            getStoreData();
            storeId = WrapperApplication.getMember().storeid;
            getStoreDetail();
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        refreshLayout.finishRefresh();
    }


    /**
     * Builds a new navigator each time it is called. Clearing the pager's page-change listeners
     * before binding keeps repeated store_info replies from stacking indicator listeners. It also
     * removes any other listeners on viewPager.
     */
    private void initMagicIndicator(MagicIndicator mMagicIndicator) {

        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        // Adjust mode spreads the four titles across the full width instead of scrolling them.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.view_indicator_img_textview);
                TextView textView = commonPagerTitleView.findViewById(R.id.tv_title_name);
                textView.setText(mDataList.get(index));
                int id;

                // Icon per tab index in the same order as mTitles; an index beyond 3 reuses the
                // first icon.
                switch (index) {
                    case 0:
                        id = R.mipmap.icon_choiceness;
                        break;
                    case 1:
                        id = R.mipmap.icon_update;
                        break;
                    case 2:
                        id = R.mipmap.icon_coupon;
                        break;
                    case 3:
                        id = R.mipmap.icon_optimization;
                        break;
                    default:
                        id = R.mipmap.icon_choiceness;
                        break;
                }
                textView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
                // Tapping a title jumps the pager to that index; ViewPagerHelper keeps the
                // indicator in step.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // The underline has a fixed width of 80 screen-scaled units from AutoUtils, since
                // MODE_EXACTLY uses the set line width instead of the title width.
                indicator.setLineWidth(AutoUtils.getPercentWidthSize(80));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.textLivingRed));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(mMagicIndicator, viewPager);
    }


    /**
     * Looping is switched off first. Page dots, auto-turning every 3000 ms and looping are enabled
     * only when there is more than one image, so a single image stays static.
     */
    private void setConvenientBanner(ConvenientBanner banner, List<Integer> images) {
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new Holder<Integer>() {
                    // Each holder creates one ImageView in createView and reuses it in UpdateUI.
                    ImageView imageView;

                    @Override
                    public View createView(Context context) {
                        imageView = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.bottomMargin = AutoUtils.getPercentHeightSize(40);
                        imageView.setLayoutParams(params);
                        imageView.setAdjustViewBounds(true);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        return imageView;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, Integer data) {
                        imageView.setImageResource(data);
                        // The click target is chosen by the drawable id bound to the page, and
                        // each known id opens its own mini program through SystemUtil. Any other
                        // id does nothing.
                        imageView.setOnClickListener(v -> {
                            switch (data) {
                                case R.mipmap.shujiiyouxuan:
                                    SystemUtil.skipApplet(_mActivity, "YOUR_MINI_PROGRAM_ID_1");
                                    break;
                                case R.mipmap.jgp_electricity_in:
                                    SystemUtil.skipApplet(_mActivity, "YOUR_MINI_PROGRAM_ID_2");
                                    break;
                                case R.mipmap.jpg_duty_assistant:
                                    SystemUtil.skipApplet(_mActivity, "YOUR_MINI_PROGRAM_ID_3");
                                    break;
                                default:
                                    break;
                            }
                        });
                    }
                };
            }
        }, images).setCanLoop(false);
        if (images.size() > 1) {
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int position) {
                    // position % 3 maps each page to one of the three dots. For example, position
                    // 4 gives 1, which selects the second dot. The divisor matches the three
                    // banner images.
                    switch (position % 3) {
                        case 0:
                            ivIndicator1.setImageResource(R.mipmap.icon_home_banner_select);
                            ivIndicator2.setImageResource(R.mipmap.icon_home_banner_unselect);
                            ivIndicator3.setImageResource(R.mipmap.icon_home_banner_unselect);
                            break;
                        case 1:
                            ivIndicator1.setImageResource(R.mipmap.icon_home_banner_unselect);
                            ivIndicator2.setImageResource(R.mipmap.icon_home_banner_select);
                            ivIndicator3.setImageResource(R.mipmap.icon_home_banner_unselect);
                            break;
                        case 2:
                            ivIndicator1.setImageResource(R.mipmap.icon_home_banner_unselect);
                            ivIndicator2.setImageResource(R.mipmap.icon_home_banner_unselect);
                            ivIndicator3.setImageResource(R.mipmap.icon_home_banner_select);
                            break;
                    }

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            }).startTurning(3000).setCanLoop(true);
        }

    }

    /**
     * 使用url开启电商页面
     *
     * @param url 电商的联盟推广链接/淘宝客的链接，必填
     */
    private void openByUrl(String url) {
        // 构造AlibcShowParams，配置page打开类型
        AlibcShowParams showParams = new AlibcShowParams();
        // Lets the SDK choose between the native client and a web page. If the native client fails
        // to open, the SDK falls back to the H5 page. The client type and back URL are passed as
        // fixed strings.
        showParams.setOpenType(OpenType.Auto);
        showParams.setClientType("taobao");
        showParams.setBackUrl("demoapp://goods:8888");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        // The promotion params are created with empty strings, and then only the pid is set.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.setPid("YOUR_TAOKE_PID");

        // 自定义参数
        Map<String, String> exParams=new HashMap<>();
        // No extra params are sent. The callbacks only log success or failure, and nothing is
        // shown to the user.
        AlibcTrade.openByUrl(_mActivity, "", url, null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                //trade success
                AlibcLogger.i("WebViewActivity", "request success");
            }

            @Override
            public void onFailure(int code, String msg) {
                //trade failed
                AlibcLogger.e("WebViewActivity", "code=" + code + ", msg=" + msg);
            }
        });
    }

    /**
     * Asks for the camera permission. If it is granted, it opens the scanner for
     * REQUEST_CODE_SCAN. A denial that can still be asked again shows one toast, and a permanent
     * denial shows a toast asking the user to enable it manually.
     */
    private void requestPermission() {
        new RxPermissions(_mActivity).requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            /*权限被允许*/
                            Intent intent = CaptureActivity.getIntent(_mActivity,MainActivity.class.getName());
                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            /*权限被拒绝，但是没有勾选“不在提醒”*/
                            Toast.makeText(_mActivity, "摄像头权限被拒绝", Toast.LENGTH_LONG).show();
                        } else {
                            /*权限被拒绝,勾选了“不在提醒”*/
                            Toast.makeText(_mActivity, "摄像头权限被拒绝，请手动打开", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Reply handled by the member_store branch, which updates the cached member's storeid and
     * cashcard.
     */
    private void getStoreData() {
        presenter.postData("member_index/member_store", new RequestParams(_mActivity).get(), MemberVo.class);
    }

    /**
     * store_id is always put, even when storeId is null. goods_id is added only when non-empty,
     * and the reply then clears goodsId.
     */
    private void getStoreDetail() {
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("store_id", storeId);
        if (!TextUtils.isEmpty(goodsId)) {
            data.put("goods_id", goodsId);
        }
        presenter.postData("store/store_info", new RequestParams(_mActivity).put("data", JSON.toJSONString(data)).get(), StoreVo.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String content = data.getStringExtra("content");
                if (content.contains("/exchangeCard/")){
                    String id = content.substring(content.lastIndexOf("/")+1);
                    startActivityForResult(ConvertActivity.getIntent(_mActivity, id), REQUEST_CODE_SCAN_WEB);
                }else{
                    showToast("代金券不存在");
                }
            }
        } else if (requestCode == REQUEST_CODE_SCAN_WEB && resultCode == Activity.RESULT_OK){
            // A successful exchange opens VoucherSellActivity with 2. Otherwise it goes back to
            // scanning by requesting the permission again.
            if (data != null && data.getBooleanExtra("success",false)){
                startActivity(VoucherSellActivity.getIntent(_mActivity,2));
            }else{
                requestPermission();
            }
        }
    }

    @Subscribe
    public void tabChanged(NewHomeTabChange event) {
        if (event.tab != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(event.tab);
        }
        appBarLayout.setExpanded(true, true);
        if (!TextUtils.equals(WrapperApplication.getStoreId(), event.storeId)) {
            otherPlatform = true;
        } else {
            otherPlatform = false;
        }
        storeId = event.storeId;
        goodsId = event.goodsId;
        getStoreDetail();
        if (event.toTop) {
            scrollToTop();
        }
    }

    @Subscribe
    public void tabChange(StoreTabEvent event) {
        if (event.tab != viewPager.getCurrentItem() && event.tab < adapter.getCount()) {
            viewPager.setCurrentItem(event.tab);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getYiHuo();
        if (!checked) {
            checkUpdate();
        }
        if (WrapperApplication.isLogin()) {
            getStoreData();
        }
    }

    /**
     * Collapses the app bar without animation arguments, so the pager takes the screen.
     */
    public void scrollToTop() {
        appBarLayout.setExpanded(false);
    }

    /**
     * Created on the first download and reused for later ones.
     */
    private AlertDownLoadDialog downLoadDialog;

    /**
     * Chooses among four dialogs. On success it offers to install the APK at AppUpdate.savePath
     * plus the fixed file name, forced and non-cancellable if isUpdate, optional otherwise. On
     * failure it offers to download url again with the same isUpdate flag and reopen the progress
     * dialog.
     */
    private void showDownLoad(final String url,final boolean isUpdate,boolean isSuccess){
        if (isSuccess){
            if (isUpdate){
                AlertTipsDialog dialog = new AlertTipsDialog(_mActivity,true).setContent("应用下载完成，点击确定进行安装！")
                        .showImage().setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
                            @Override
                            public void onClick() {
                                startActivity(AppUpdate.installIntent(_mActivity,AppUpdate.savePath+"dysj.apk"));
                            }
                        });
                dialog.setCancelable(false);
                dialog.show();
            }else{
                AlertTipsDialog dialog = new AlertTipsDialog(_mActivity).setContent("应用下载完成，是否进行安装？")
                        .showImage().setCancel("取消",null)
                        .setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
                            @Override
                            public void onClick() {
                                startActivity(AppUpdate.installIntent(_mActivity,AppUpdate.savePath+"dysj.apk"));
                            }
                        });
                dialog.setCancelable(true);
                dialog.show();
            }
        }else{
            if (isUpdate) {
                AlertTipsDialog dialog = new AlertTipsDialog(_mActivity).setContent("应用下载失败，请重新下载！")
                        .showImage().setConfirm("重新下载", new AlertTipsDialog.OnAlertClickListener() {
                            @Override
                            public void onClick() {
                                new AppUpdate(_mActivity).updateApp(url, isUpdate);
                                showDownLoadDialog();
                            }
                        });
                dialog.setCancelable(false);
                dialog.show();
            }else{
                AlertTipsDialog dialog = new AlertTipsDialog(_mActivity).setContent("应用下载失败,是否重新下载？")
                        .showImage().setCancel("取消",null)
                        .setConfirm("重新下载", new AlertTipsDialog.OnAlertClickListener() {
                            @Override
                            public void onClick() {
                                new AppUpdate(_mActivity).updateApp(url, isUpdate);
                                showDownLoadDialog();
                            }
                        });
                dialog.setCancelable(true);
                dialog.show();
            }
        }
    }

    /**
     * Resets progress to 0 on every show because the dialog instance is reused between downloads.
     */
    private void showDownLoadDialog() {
        if (downLoadDialog == null) {
            downLoadDialog = new AlertDownLoadDialog(_mActivity)
                    .setCanCancel(false)
                    .setTitle("正在下载应用更新");
        }
        downLoadDialog.setProgress(0);
        downLoadDialog.show();
    }
    @Subscribe
    public void apkDownLoad(ApkDownLoadEvent event){
        if (downLoadDialog == null || !downLoadDialog.isShowing())
            return;
        if(event.isProgress){
            downLoadDialog.setProgress(event.progress);
        }else{
            if(downLoadDialog!=null && downLoadDialog.isShowing()){
                downLoadDialog.dismiss();
            }
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("Url", event.Url);
            bundle.putBoolean("isUpdate", event.isUpdate);
            bundle.putBoolean("isSuccess", event.isSuccess);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Created with the no-arg constructor, so it runs showDownLoad on the looper of the thread
     * that built the fragment. It only reacts to what == 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                showDownLoad(msg.getData().getString("Url"),msg.getData().getBoolean("isUpdate"),msg.getData().getBoolean("isSuccess"));
            }
        }

    };

    @Override
    public int getViewLayout() {
        return R.layout.fragment_home_two;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }
}
