/*
 * Checks the category page and the barter list against the test server's data. A category tap
 * fills the goods list, and its rows show discount and price text. Rows on both pages open goods
 * details. The barter list pages in more rows on pull-up and shows an end footer when no more
 * remain. Store 3 is used to get an empty goods list.
 */
package com.dranenex.bh.module.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dranenex.bh.AppCase;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CategoryAndBarterTest extends AppCase {

    @Test
    public void categoryListsAClassesGoods() {
        CategoryActivity category = start(CategoryActivity.class, CategoryActivity.getIntent(RuntimeEnvironment.getApplication()));
        RecyclerView classes = category.findViewById(R.id.rv_class);
        RecyclerView goods = category.findViewById(R.id.rv_goods);
        assertNotNull(find(classes, "家居"));
        clickRow(classes, 0, 0);
        assertEquals(6, goods.getAdapter().getItemCount());
        View row = goods.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(find(row, "满100减10"));
        assertNotNull(find(row, "¥ 30.00"));
        clickRow(goods, 0, 0);
        assertEquals(GoodsDetailsActivity.class.getName(), startedClass(category));
        // With the app's store set to 3, a fresh category page shows the empty text after the
        // class tap.
        WrapperApplication.setStoreId("3");
        category = start(CategoryActivity.class, CategoryActivity.getIntent(RuntimeEnvironment.getApplication()));
        clickRow((RecyclerView) category.findViewById(R.id.rv_class), 0, 0);
        assertNotNull(find(category.findViewById(R.id.rv_goods), "暂无商品哦~"));
    }

    @Test
    public void barterListPagesAllBarterGoods() {
        // Setting ex on every goods makes all of them barter goods, so the first page shows 10
        // rows and one good load brings the list to 14.
        for (Object goods : server.data.getJSONArray("goods")) ((JSONObject) goods).put("ex", 1);
        YHTwoActivity barter = start(YHTwoActivity.class, YHTwoActivity.getIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = barter.findViewById(R.id.mRecyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        assertNotNull(find(list, server.data.getJSONArray("goods").getJSONObject(2).getString("goods_price") + "提货券"));
        // Pointing the stored server address at a wrong path makes this pull-up fail. After it is
        // restored, one pull reaches 14, so the failed load did not use up a page.
        barter.getSharedPreferences("app", 0).edit().putString("server", server.url() + "x/").commit();
        pull(barter.findViewById(R.id.refreshLayout), -600);
        barter.getSharedPreferences("app", 0).edit().putString("server", server.url()).commit();
        pull(barter.findViewById(R.id.refreshLayout), -600);
        assertEquals(14, list.getAdapter().getItemCount());
        // A further pull past the last goods shows the end-of-list footer.
        pull(barter.findViewById(R.id.refreshLayout), -600);
        assertEquals(View.VISIBLE, barter.findViewById(R.id.ll_load_more_end).getVisibility());
        clickRow(list, 0, 0);
        assertEquals(GoodsDetailsActivity.class.getName(), startedClass(barter));
    }
}
