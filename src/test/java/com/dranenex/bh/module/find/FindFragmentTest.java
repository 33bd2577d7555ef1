/*
 * Tests the Find tab against the server: the class titles, sales, banner and goods lists filled on
 * first show, and paging and refreshing a class's goods, including a failed page. It also covers
 * routing sale and goods rows by login state and row type, the search screen opened from Find, and
 * the JuHe page receiving the member's key as a cookie. Each test reaches Find by starting the
 * main activity and clicking its Find tab, then taking the second fragment.
 */
package com.dranenex.bh.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.bh.AppCase;
import com.dranenex.bh.R;
import com.dranenex.bh.module.MainActivity;
import com.dranenex.bh.module.enter.view.WebViewActivity;
import com.dranenex.bh.module.home.view.GoodsDetailsActivity;
import com.dranenex.bh.module.home.view.SearchActivity;
import com.dranenex.bh.module.juhe.JuHeActivity;
import com.dranenex.bh.module.me.view.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class FindFragmentTest extends AppCase {

    private FindFragment find() {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tv_tab_find));
        return (FindFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void fillsClassesSalesBannerAndGoods() {
        FindFragment find = find();
        assertEquals("全部", find.titles[0]);
        assertEquals(4, find.titles.length);
        // A class tab counts as selected when the parent of its title text is selected.
        assertTrue(((View) find(find.mIndicator, "全部").getParent()).isSelected());
        // The counts follow the server data: 3 sales, 2 banner images and a first page of 10
        // goods.
        assertEquals(3, find.rv_sale.getAdapter().getItemCount());
        assertEquals(2, find.mBanner.getRealCount());
        assertEquals(10, find.rv_goods.getAdapter().getItemCount());
    }

    @Test
    public void classTabsPageTheirGoods() {
        FindFragment find = find();
        click((View) find(find.mIndicator, find.titles[1]).getParent());
        assertTrue(((View) find(find.mIndicator, find.titles[1]).getParent()).isSelected());
        SharedPreferences prefs = find.getActivity().getSharedPreferences("app", 0);
        // Pointing the url at a path that does not exist makes the next load-more fail, and
        // restoring it lets the retry succeed.
        prefs.edit().putString("server", server.url() + "x/").commit();
        pull((View) find.refreshLayout, -600);
        prefs.edit().putString("server", server.url()).commit();
        pull((View) find.refreshLayout, -600);
        // 12 is the first 10 goods plus the 2 left in this class, so the failed page was neither
        // added nor skipped.
        assertEquals(12, find.rv_goods.getAdapter().getItemCount());
        pull((View) find.refreshLayout, -600);
        // A third pull finds no more goods and shows the end-of-list footer.
        assertEquals(View.VISIBLE, find.ll_load_more_end.getVisibility());
        // Pulling down refreshes: the footer hides, the same class stays selected and the list is
        // back to the first 10 goods.
        pull((View) find.refreshLayout, 600);
        assertEquals(View.GONE, find.ll_load_more_end.getVisibility());
        assertTrue(((View) find(find.mIndicator, find.titles[1]).getParent()).isSelected());
        assertEquals(10, find.rv_goods.getAdapter().getItemCount());
        click((View) find(find.mIndicator, find.titles[3]).getParent());
        // The fourth class has no goods, so the list shows the empty-view text.
        assertNotNull(find(find.rv_goods, "暂无相关商品"));
    }

    @Test
    public void goodsAndSalesRouteByType() {
        FindFragment find = find();
        // Sale row 0 opens goods details with no member, while row 1 needs one and goes to the
        // login screen instead.
        clickRow(find.rv_sale, 0, 0);
        assertEquals(GoodsDetailsActivity.class.getName(), startedClass(find.getActivity()));
        clickRow(find.rv_sale, 1, 0);
        assertEquals(LoginActivity.class.getName(), startedClass(find.getActivity()));
        login(0);
        // With member 0 logged in, the goods row's detail button opens JuHe carrying that member's
        // key.
        clickRow(find.rv_goods, 1, R.id.tv_detail);
        Intent juhe = shadowOf(find.getActivity()).getNextStartedActivity();
        assertEquals(JuHeActivity.class.getName(), juhe.getComponent().getClassName());
        assertEquals("k_zhang", juhe.getStringExtra("key"));
        // Sale row 2 opens a web page whose title comes from the sale.
        clickRow(find.rv_sale, 2, 0);
        Intent jd = shadowOf(find.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), jd.getComponent().getClassName());
        assertEquals("京东", jd.getStringExtra("title"));
    }

    @Test
    public void searchListsTheMatchingGoods() {
        FindFragment find = find();
        click(find.getView().findViewById(R.id.ll_jump_search));
        Intent intent = shadowOf(find.getActivity()).getNextStartedActivity();
        // Find opens search with is_find set, and the same intent then starts the search screen.
        assertTrue(intent.getBooleanExtra("is_find", false));
        SearchActivity search = start(SearchActivity.class, intent);
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("键盘");
        click(search.findViewById(R.id.btn_search));
        assertNotNull(find(list, "机械键盘"));
        // The first keyword's first row needs a login; after login(0), its detail button opens
        // JuHe.
        clickRow(list, 0, 0);
        assertEquals(LoginActivity.class.getName(), startedClass(search));
        login(0);
        clickRow(list, 0, R.id.tv_detail);
        assertEquals(JuHeActivity.class.getName(), startedClass(search));
        ((EditText) search.findViewById(R.id.et_keyword)).setText("鼠标");
        click(search.findViewById(R.id.btn_search));
        // With a member logged in, the second keyword's first row opens a web page instead.
        clickRow(list, 0, 0);
        assertEquals(WebViewActivity.class.getName(), startedClass(search));
        ((EditText) search.findViewById(R.id.et_keyword)).setText("没有这个");
        click(search.findViewById(R.id.btn_search));
        // A keyword with no match shows the empty-view text in the result list.
        assertNotNull(find(search.findViewById(R.id.mRecyclerView), "暂无相关商品"));
    }

    @Test
    public void juHeShowsThePageWithTheMembersKey() {
        // getIntent takes the url, key and title. The title is shown, the url is loaded, and the
        // key is set as a cookie for the page's origin.
        JuHeActivity juhe = start(JuHeActivity.class, JuHeActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "https://www.shop.example/a", "k1", "淘宝"));
        assertNotNull(find(juhe.getWindow().getDecorView(), "淘宝"));
        ShadowWebView web = shadowOf((android.webkit.WebView) juhe.findViewById(R.id.web_view));
        assertEquals("https://www.shop.example/a", web.getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("https://www.shop.example").contains("key=k1"));
    }
}
