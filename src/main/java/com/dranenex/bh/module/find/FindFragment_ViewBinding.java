/*
 * Binds FindFragment's views by id onto its fields and passes clicks on the search row, through a
 * debouncing listener, to onViewClicked. The constructor does every lookup at once. unbind clears
 * the same fields and the listener, and it may run only once.
 */
package com.dranenex.bh.module.find;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranenex.bh.R;
import com.dranenex.bh.widget.HorizontalRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewJumpSearch;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the error
    // names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ll_load_more_end = Utils.findRequiredViewAsType(source, R.id.ll_load_more_end, "field 'll_load_more_end'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.rv_sale = Utils.findRequiredViewAsType(source, R.id.rv_sale, "field 'rv_sale'", HorizontalRecyclerView.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_jump_search, "method 'onViewClicked'");
    viewJumpSearch = view;
    // Debouncing drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws; target is set to null first, so any later call sees it already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ll_load_more_end = null;
    target.mBanner = null;
    target.mIndicator = null;
    target.rv_sale = null;
    target.rv_goods = null;

    viewJumpSearch.setOnClickListener(null);
    viewJumpSearch = null;
  }
}
