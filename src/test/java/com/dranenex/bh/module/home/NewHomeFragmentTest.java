/*
 * Drives the home fragment through the AppCase harness: most tests build it with home(), tap a
 * view or post an EventBus event, and then read back the pager, the tab lists, the banner dots and
 * the intents the hosting activity started. Which store the home loaded shows in the 精选 list. With
 * the default store it starts "banner 101 102". After a switch to store "2", or after login(1)
 * plus LoginChanged, it reads "banner 201 202". The counts of the three other tab lists confirm
 * which store loaded. The served data, the login state and the main looper carry over between the
 * steps of a test, so the checks that follow an event come after settle().
 */
package com.dranenex.bh.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.AppCase;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.basic.event.LoginChanged;
import com.dranenex.bh.basic.event.NewHomeTabChange;
import com.dranenex.bh.basic.event.StoreTabEvent;
import com.dranenex.bh.module.MainActivity;
import com.dranenex.bh.module.enter.view.AgentCommonActivity;
import com.dranenex.bh.module.enter.view.WebViewActivity;
import com.dranenex.bh.module.home.view.CategoryActivity;
import com.dranenex.bh.module.home.view.SearchActivity;
import com.dranenex.bh.module.home.view.YHTwoActivity;
import com.dranenex.bh.module.me.view.LoginActivity;
import com.dranenex.bh.module.store.vo.StoreVo;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewHomeFragmentTest extends AppCase {

    /**
     * Pops the next started intent off the hosting activity's Robolectric shadow, so each call
     * uses up one start and gives null once none are left.
     */
    private static Intent next(NewHomeFragment home) {
        return shadowOf(home.getActivity()).getNextStartedActivity();
    }

    /**
     * Taps the view and gives the class name of the activity it started, or null when the tap
     * started nothing.
     */
    private static String opened(NewHomeFragment home, View view) {
        click(view);
        Intent intent = next(home);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Reaches the tab's recycler through the child fragment at that index, so it depends on the
     * child manager listing the pager pages in tab order, with 0 being 精选.
     */
    private static RecyclerView list(NewHomeFragment home, int tab) {
        return home.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.mRecyclerView);
    }

    /** The goods ids of the 精选 tab, its banner row as "banner". */
    private static String featured(NewHomeFragment home) {
        // The row that carries a homeVo is the banner, so a list of banner, goods 101 and goods
        // 102 reads "banner 101 102". The trim drops the trailing space.
        StringBuilder ids = new StringBuilder();
        for (Object bean : ((BaseQuickAdapter) list(home, 0).getAdapter()).getData()) {
            StoreVo.GoodsRocommonedBean goods = (StoreVo.GoodsRocommonedBean) bean;
            ids.append(goods.homeVo != null ? "banner" : goods.goods_id).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void storeTabsFollowTapsAndPaging() {
        NewHomeFragment home = home();
        assertTrue(featured(home).startsWith("banner 101 102"));
        assertEquals(4, home.viewPager.getAdapter().getCount());
        // The text view found by its title sits inside the clickable tab container, so the tap
        // goes to its parent. 优惠券 is the third of four tabs, index 2.
        click((View) find(home.magicIndicator, "优惠券").getParent());
        assertEquals(2, home.viewPager.getCurrentItem());
        // Paging by code must move the highlight too. After setCurrentItem(3), 优选 is selected and
        // 优惠券 no longer is.
        home.viewPager.setCurrentItem(3);
        assertTrue(((View) find(home.magicIndicator, "优选").getParent()).isSelected());
        assertFalse(((View) find(home.magicIndicator, "优惠券").getParent()).isSelected());
    }

    @Test
    public void barterZoneShowsThreeGoods() {
        NewHomeFragment home = home();
        // Both expectations are read from the served data: goods index 2 names card 1, and goods
        // index 5 gives card 2's price between "¥ " and the 提货券 suffix.
        assertEquals(server.data.getJSONArray("goods").getJSONObject(2).getString("goods_name"), home.tvBarterZone1Name.getText());
        assertEquals("¥ " + server.data.getJSONArray("goods").getJSONObject(5).getString("goods_price") + "提货券", home.tvBarterZone2Price.getText());
    }

    @Test
    public void fewerThanThreeBarterGoodsLeaveTheCards() {
        // Clearing ex on every goods and then setting it on the first leaves a single barter
        // goods, so card 1's name stays empty.
        for (Object goods : server.data.getJSONArray("goods")) ((JSONObject) goods).remove("ex");
        server.data.getJSONArray("goods").getJSONObject(0).put("ex", 1);
        NewHomeFragment home = home();
        assertEquals("", home.tvBarterZone1Name.getText().toString());
    }

    @Test
    public void bannerTurnsWithItsDots() {
        NewHomeFragment home = home();
        // Advancing the main looper by 3100 ms must turn the banner once: the second dot then
        // shows the selected icon and the first the unselected one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(R.mipmap.icon_home_banner_select, shadowOf(home.ivIndicator2.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_home_banner_unselect, shadowOf(home.ivIndicator1.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shortcutsOpenTheirPages() {
        NewHomeFragment home = home();
        // The search bar's intent is popped by hand because its is_find extra must be checked,
        // which opened() does not expose.
        click(home.getView().findViewById(R.id.tv_home_search));
        Intent search = next(home);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("is_find", false));
        assertEquals(CategoryActivity.class.getName(), opened(home, home.getView().findViewById(R.id.iv_search)));
        assertEquals(YHTwoActivity.class.getName(), opened(home, home.getView().findViewById(R.id.txt_more_yh)));
        assertEquals(YHTwoActivity.class.getName(), opened(home, home.getView().findViewById(R.id.ll_barter_zone3)));
    }

    @Test
    public void mallShortcutsNeedLogin() {
        NewHomeFragment home = home();
        assertEquals(LoginActivity.class.getName(), opened(home, home.getView().findViewById(R.id.ll_jingdong)));
        // The login page is the only start; no mall page is queued behind it.
        assertNull(next(home));
    }

    @Test
    public void mallShortcutsOpenTheirDealPages() {
        login(0);
        NewHomeFragment home = home();
        click(home.getView().findViewById(R.id.ll_jingdong));
        Intent jd = next(home);
        assertEquals(WebViewActivity.class.getName(), jd.getComponent().getClassName());
        assertEquals("京东", jd.getStringExtra("title"));
        // The deal link goes through the test server's deal endpoint, with the target address
        // URL-encoded in its to parameter.
        assertTrue(jd.getStringExtra("url").startsWith(server.url() + "deal?to=https%3A%2F%2Fp.yiqifa.org"));
        click(home.getView().findViewById(R.id.ll_dangdang));
        assertEquals("当当", next(home).getStringExtra("title"));
        // The third shortcut opens an in-app agent page. The last one leaves the app with a view
        // intent whose data is the shop address.
        assertEquals(AgentCommonActivity.class.getName(), opened(home, home.getView().findViewById(R.id.ll_xiecheng)));
        click(home.getView().findViewById(R.id.ll_tianmao));
        assertTrue(next(home).getDataString().startsWith("https://yp.tmall.com"));
    }

    @Test
    public void anotherStoreShowsTheBackArrowThatReturnsHome() {
        NewHomeFragment home = home();
        // Switching to store "2" shows the back arrow and reloads all four tabs, giving 2, 1 and 0
        // rows after 精选.
        EventBus.getDefault().post(new NewHomeTabChange(0, "2", "", "0"));
        settle();
        assertEquals(View.VISIBLE, home.imgFanhui.getVisibility());
        assertEquals("banner 201 202", featured(home));
        assertEquals(2, list(home, 1).getAdapter().getItemCount());
        assertEquals(1, list(home, 2).getAdapter().getItemCount());
        assertEquals(0, list(home, 3).getAdapter().getItemCount());
        // One tap on the arrow both starts MainActivity and puts the home back on the default
        // store, hiding the arrow again.
        click(home.imgFanhui);
        assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());
        assertTrue(featured(home).startsWith("banner 101"));
        assertEquals(View.GONE, home.imgFanhui.getVisibility());
    }

    @Test
    public void aRecreateKeepsOneHomeWithOneBanner() {
        // The whole MainActivity is built here instead of the harness home, so that recreate()
        // goes through the fragment manager's restore.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The home is moved to store 2 and the discover tab is shown before the recreate. The
        // restored home must still come back on the default store, with no arrow and 12, 2 and 2
        // rows in the other tabs.
        EventBus.getDefault().post(new NewHomeTabChange(0, "2", "", "0"));
        click(main.get().findViewById(R.id.tv_tab_find));
        NewHomeFragment home = recreate(main);
        assertTrue(featured(home).startsWith("banner 101 102"));
        assertEquals(View.GONE, home.imgFanhui.getVisibility());
        assertEquals("12 2 2", list(home, 1).getAdapter().getItemCount() + " " + list(home, 2).getAdapter().getItemCount() + " " + list(home, 3).getAdapter().getItemCount());
        // After login(1) and LoginChanged, the next recreate loads the second store's data: 201
        // and 202 first, and 2, 1 and 0 rows.
        login(1);
        EventBus.getDefault().post(new LoginChanged(true));
        settle();
        home = recreate(main);
        assertEquals("banner 201 202", featured(home));
        assertEquals("2 1 0", list(home, 1).getAdapter().getItemCount() + " " + list(home, 2).getAdapter().getItemCount() + " " + list(home, 3).getAdapter().getItemCount());
    }

    /** Recreates the activity: one home and one discover screen, the highlighted bottom tab being the shown one's. */
    private static NewHomeFragment recreate(ActivityController<MainActivity> main) {
        main.recreate();
        settle();
        java.util.List<androidx.fragment.app.Fragment> screens = main.get().getSupportFragmentManager().getFragments();
        // Exactly two screens must survive the restore, so a duplicated home would fail here.
        assertEquals(2, screens.size());
        assertEquals(screens.get(0).isVisible(), main.get().findViewById(R.id.tv_tab_home).isSelected());
        assertEquals(screens.get(1).isVisible(), main.get().findViewById(R.id.tv_tab_find).isSelected());
        // The home is taken to be the first fragment the manager lists.
        return (NewHomeFragment) screens.get(0);
    }

    @Test
    public void storeTabAndLoginEventsReachTheHome() {
        NewHomeFragment home = home();
        // StoreTabEvent(2) pages the pager to index 2 at once; no settle() comes before the check.
        EventBus.getDefault().post(new StoreTabEvent(2));
        assertEquals(2, home.viewPager.getCurrentItem());
        login(1);
        // cashcard is cleared before LoginChanged, so the "0.00" read afterwards proves that
        // handling the event filled the member in again.
        WrapperApplication.getMember().cashcard = null;
        EventBus.getDefault().post(new LoginChanged(true));
        settle();
        assertEquals("0.00", WrapperApplication.getMember().cashcard);
        assertEquals("banner 201 202", featured(home));
    }

    @Test
    public void pullToRefreshAsksAgainAndAnErrorStopsTheSpinner() {
        NewHomeFragment home = home();
        // The served name changes before a 600 px pull, so the new text proves the refresh asked
        // the server again.
        server.data.getJSONArray("goods").getJSONObject(2).put("goods_name", "新名字");
        pull(home.refreshLayout, 600);
        assertEquals("新名字", home.tvBarterZone1Name.getText());
        // With the server stopped, the second pull fails. After 500 ms more, the content's
        // translation must be back within 0.1 of 0, which means the spinner is gone.
        server.stop();
        pull(home.refreshLayout, 600);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, home.refreshLayout.getChildAt(0).getTranslationY(), 0.1f);
    }
}
