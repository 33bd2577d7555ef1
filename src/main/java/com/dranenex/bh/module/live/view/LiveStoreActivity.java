package com.dranenex.bh.module.live.view;

import android.content.Context;
import android.content.Intent;

import com.dranenex.bh.module.store.StoreActivity;

/**
 * A live store's page, shown as a store's page.
 */
public class LiveStoreActivity extends StoreActivity {

    public static Intent getIntent(Context context, String storeId) {
        return StoreActivity.getIntent(context, storeId).setClass(context, LiveStoreActivity.class);
    }
}
