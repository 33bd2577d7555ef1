/*
 * Connects StoreFragment's annotated fields and click handler to the views of its inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id, failing when a required one
 * is absent, and then routes clicks on the hot, new and sale entries into onViewClicked. unbind
 * clears the fields and listeners, and it can run only once.
 */
package com.dranenex.bh.module.store.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dranenex.bh.R;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  /**
   * The three click views are kept so that unbind can remove their listeners.
   */
  private View llHotView;

  private View llNewView;

  private View llSaleView;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type.
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.mConvenientBanner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.iv_sale = Utils.findRequiredViewAsType(source, R.id.iv_sale, "field 'iv_sale'", ImageView.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_hot, "method 'onViewClicked'");
    llHotView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new, "method 'onViewClicked'");
    llNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale, "method 'onViewClicked'");
    llSaleView = view;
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
    StoreFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConvenientBanner = null;
    target.iv_hot = null;
    target.iv_new = null;
    target.iv_sale = null;
    target.ll_recommend = null;
    target.rv_recommend = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment.
    llHotView.setOnClickListener(null);
    llHotView = null;
    llNewView.setOnClickListener(null);
    llNewView = null;
    llSaleView.setOnClickListener(null);
    llSaleView = null;
  }
}
