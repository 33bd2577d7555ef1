/*
 * Reuses the goods detail screen by pointing its intent here and adding the store id, which the
 * parent's loadData sends along with the goods id.
 */
package com.dranenex.bh.module.coupon.view;

import android.content.Context;
import android.content.Intent;

import com.dranenex.bh.module.home.view.GoodsDetailsActivity;

/**
 * A goods with vouchers, loaded with its store's id.
 */
public class PlatformDetailActivity extends GoodsDetailsActivity {

    public static Intent getIntent(Context context, String goodsId, String storeId) {
        return GoodsDetailsActivity.getIntent(context, goodsId).setClass(context, PlatformDetailActivity.class).putExtra("store_id", storeId);
    }
}
