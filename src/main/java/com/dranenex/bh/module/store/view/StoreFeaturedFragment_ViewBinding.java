/*
 * The constructor looks up three views in source and writes them into the fragment's fields;
 * unbind sets those fields back to null. Each id must exist with the stated type, or
 * findRequiredViewAsType throws. The fragment's fields must be reachable from this class, since
 * they are assigned directly.
 */
package com.dranenex.bh.module.store.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranenex.bh.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Binds StoreFeaturedFragment's list, its refresh layout and the end-of-list marker.
 */
public class StoreFeaturedFragment_ViewBinding implements Unbinder {
  private StoreFeaturedFragment target;

  @UiThread
  public StoreFeaturedFragment_ViewBinding(StoreFeaturedFragment target, View source) {
    // Kept so that unbind can reach the same fragment later.
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ll_load_more_end = Utils.findRequiredViewAsType(source, R.id.ll_load_more_end, "field 'll_load_more_end'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFeaturedFragment target = this.target;
    // A binding can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as used even if a later step
    // throws.
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.ll_load_more_end = null;
  }
}
