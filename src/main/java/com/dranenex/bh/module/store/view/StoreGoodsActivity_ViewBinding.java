/*
 * Writes StoreGoodsActivity's mRecyclerView from the given view and nulls it again on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.dranenex.bh.module.store.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranenex.bh.R;

/**
 * Binds StoreGoodsActivity's list.
 */
public class StoreGoodsActivity_ViewBinding implements Unbinder {
  private StoreGoodsActivity target;

  @UiThread
  public StoreGoodsActivity_ViewBinding(StoreGoodsActivity target, View source) {
    this.target = target;

    // Throws if source has no view with this id, or if that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
