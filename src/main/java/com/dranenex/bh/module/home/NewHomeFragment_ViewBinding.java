/*
 * Looks up the fragment's views in the given root and assigns its fields, then hands taps on
 * sixteen views to one handler; unbind reverses both. Construct it only after the layout is
 * inflated, because every lookup is required and throws when a view is absent. Taps go through a
 * debouncing listener, which ignores a tap that follows another before the main thread re-enables
 * clicks.
 */
package com.dranenex.bh.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dranenex.bh.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds NewHomeFragment's views and routes its taps to onViewClicked.
 */
public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  /**
   * Keeps each view given a listener so unbind clears exactly those.
   */
  private final List<View> clickViews = new ArrayList<>();

  @UiThread
  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the error, so a missing or mistyped view fails at once with
    // that name.
    target.ivBarterZone1 = Utils.findRequiredViewAsType(source, R.id.iv_barter_zone1, "field 'ivBarterZone1'", ImageView.class);
    target.tvBarterZone1Name = Utils.findRequiredViewAsType(source, R.id.tv_barter_zone1_name, "field 'tvBarterZone1Name'", TextView.class);
    target.tvBarterZone1Price = Utils.findRequiredViewAsType(source, R.id.tv_barter_zone1_price, "field 'tvBarterZone1Price'", TextView.class);
    target.ivBarterZone2 = Utils.findRequiredViewAsType(source, R.id.iv_barter_zone2, "field 'ivBarterZone2'", ImageView.class);
    target.tvBarterZone2Name = Utils.findRequiredViewAsType(source, R.id.tv_barter_zone2_name, "field 'tvBarterZone2Name'", TextView.class);
    target.tvBarterZone2Price = Utils.findRequiredViewAsType(source, R.id.tv_barter_zone2_price, "field 'tvBarterZone2Price'", TextView.class);
    target.ivBarterZone3 = Utils.findRequiredViewAsType(source, R.id.iv_barter_zone3, "field 'ivBarterZone3'", ImageView.class);
    target.tvBarterZone3Name = Utils.findRequiredViewAsType(source, R.id.tv_barter_zone3_name, "field 'tvBarterZone3Name'", TextView.class);
    target.tvBarterZone3Price = Utils.findRequiredViewAsType(source, R.id.tv_barter_zone3_price, "field 'tvBarterZone3Price'", TextView.class);
    target.ivIndicator1 = Utils.findRequiredViewAsType(source, R.id.iv_indicator1, "field 'ivIndicator1'", ImageView.class);
    target.ivIndicator2 = Utils.findRequiredViewAsType(source, R.id.iv_indicator2, "field 'ivIndicator2'", ImageView.class);
    target.ivIndicator3 = Utils.findRequiredViewAsType(source, R.id.iv_indicator3, "field 'ivIndicator3'", ImageView.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.mConvenientBanner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.imgFanhui = Utils.findRequiredViewAsType(source, R.id.img_fanhui, "field 'imgFanhui'", ImageView.class);
    // img_fanhui appears here as well as above, so that view both fills a field and forwards taps.
    for (int id : new int[] {R.id.tv_home_search, R.id.txt_more_yh, R.id.iv_search, R.id.ll_barter_zone1, R.id.ll_barter_zone2, R.id.ll_barter_zone3, R.id.ll_dangdang, R.id.ll_tianmao, R.id.ll_xiecheng, R.id.ll_pinduoduo, R.id.ll_wangyiyanxuan, R.id.ll_suningyigou, R.id.ll_jingdong, R.id.ll_weipinhui, R.id.iv_scan, R.id.img_fanhui}) {
      View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passes the tapped view, so one handler serves all sixteen views and can tell them
          // apart.
          target.onViewClicked(p0);
        }
      });
      clickViews.add(view);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops holding the fragment.
    this.target = null;

    target.ivBarterZone1 = null;
    target.tvBarterZone1Name = null;
    target.tvBarterZone1Price = null;
    target.ivBarterZone2 = null;
    target.tvBarterZone2Name = null;
    target.tvBarterZone2Price = null;
    target.ivBarterZone3 = null;
    target.tvBarterZone3Name = null;
    target.tvBarterZone3Price = null;
    target.ivIndicator1 = null;
    target.ivIndicator2 = null;
    target.ivIndicator3 = null;
    target.mConvenientBanner = null;
    target.imgFanhui = null;
    target.refreshLayout = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.appBarLayout = null;

    // Removes the listeners so the views stop referencing this binding and its fragment, then
    // empties the list.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
