/*
 * Opens store 1's page and the list page behind its hot tile, checking the banner, the hot image,
 * the recommend count and where a row tap goes. Store 3 gives the empty variants: the live store
 * page hides its banner and recommend block, and the store goods page shows the empty-list text.
 */
package com.dranenex.bh.module.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.bh.AppCase;
import com.dranenex.bh.R;
import com.dranenex.bh.module.coupon.view.PlatformDetailActivity;
import com.dranenex.bh.module.home.view.GoodsDetailsActivity;
import com.dranenex.bh.module.live.view.LiveStoreActivity;
import com.dranenex.bh.module.store.view.StoreGoodsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StoreActivityTest extends AppCase {

    @Test
    public void showsTheStoresPage() {
        StoreActivity store = start(StoreActivity.class, StoreActivity.getIntent(RuntimeEnvironment.getApplication(), "1"));
        assertEquals(View.VISIBLE, store.findViewById(R.id.mConvenientBanner).getVisibility());
        // The hot tile must hold a decoded bitmap, not an empty or placeholder drawable.
        assertTrue(((ImageView) store.findViewById(R.id.iv_hot)).getDrawable() instanceof BitmapDrawable);
        RecyclerView recommend = store.findViewById(R.id.rv_recommend);
        assertEquals(12, recommend.getAdapter().getItemCount());
        clickRow(recommend, 0, 0);
        assertEquals(GoodsDetailsActivity.class.getName(), startedClass(store));
        // For store 3 the live store page hides both the banner and the recommend block.
        Activity live = start(LiveStoreActivity.class, LiveStoreActivity.getIntent(store, "3"));
        assertEquals(View.GONE, live.findViewById(R.id.mConvenientBanner).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_recommend).getVisibility());
    }

    @Test
    public void tilesListTheStoresGoodsOfTheirKind() {
        StoreActivity store = start(StoreActivity.class, StoreActivity.getIntent(RuntimeEnvironment.getApplication(), "1"));
        click(store.findViewById(R.id.ll_hot));
        // The page follow() returns for the hot tile must carry the 热销榜 title and 6 rows.
        Activity hot = follow(store);
        assertEquals("热销榜", ((TextView) find(hot.getWindow().getDecorView(), "热销榜")).getText());
        RecyclerView list = hot.findViewById(R.id.mRecyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        assertNotNull(find(list, "满100减10"));
        TextView marketPrice = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goods_marketprice);
        // The old price is shown struck through, which is checked on the paint flags'
        // STRIKE_THRU_TEXT_FLAG bit.
        assertTrue((marketPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        clickRow(list, 0, 0);
        // Rows on this list open PlatformDetailActivity, whereas store page rows open
        // GoodsDetailsActivity.
        assertEquals(PlatformDetailActivity.class.getName(), startedClass(hot));
        // The goods list of store 3, kind 2, titled 店铺新品, holds only the empty text.
        Activity none = start(StoreGoodsActivity.class, StoreGoodsActivity.getIntent(store, "3", 2, "店铺新品"));
        assertNotNull(find(none.findViewById(R.id.mRecyclerView), "暂无商品哦~"));
    }
}
