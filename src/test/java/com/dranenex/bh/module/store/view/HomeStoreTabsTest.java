/*
 * Exercises the four pages the home's pager hosts: featured, all goods, coupons and optimal. Each
 * is checked through its RecyclerView. The home field is built lazily by tab() and then shared by
 * the test's later reads, so each test calls tab() before touching home. NewHomeTabChange events
 * switch between stores 1, 2 and 3, and settle() follows each so that the tabs reload. Store 3 has
 * no goods in the served data.
 */
package com.dranenex.bh.module.store.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.AppCase;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.basic.event.NewHomeTabChange;
import com.dranenex.bh.module.coupon.view.PlatformDetailActivity;
import com.dranenex.bh.module.enter.view.WebViewActivity;
import com.dranenex.bh.module.home.NewHomeFragment;
import com.dranenex.bh.module.home.view.GoodsDetailsActivity;
import com.dranenex.bh.module.home.vo.HomeVo;
import com.dranenex.bh.module.me.view.LoginActivity;
import com.dranenex.bh.module.store.vo.StoreCouponVo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeStoreTabsTest extends AppCase {

    private NewHomeFragment home;

    /**
     * Builds the home on first use only. The page fragment comes from the pager adapter's
     * getItem(index) and must already have its view.
     */
    private RecyclerView tab(int index) {
        if (home == null) home = home();
        Fragment tab = ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) home.getView().findViewById(R.id.view_pager)).getAdapter()).getItem(index);
        return tab.getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void featuredPagesTheStoresGoodsAfterItsBanner() {
        RecyclerView list = tab(0);
        StoreFeaturedFragment featured = (StoreFeaturedFragment) home.getChildFragmentManager().getFragments().get(0);
        // The first page holds 10 rows, banner included. One pull-up brings the count to 13, and a
        // second leaves it at 13 because no more goods remain.
        assertEquals(10, list.getAdapter().getItemCount());
        pull((View) featured.refreshLayout, -600);
        assertEquals(13, list.getAdapter().getItemCount());
        pull((View) featured.refreshLayout, -600);
        assertEquals(13, list.getAdapter().getItemCount());
        // Switching to store 3 reloads this same list down to one row, the empty view.
        EventBus.getDefault().post(new NewHomeTabChange(0, "3", "", "0"));
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(find(list, "暂无商品哦~"));
        // Back on store 1 paging restarts from the first page, so one pull reaches 13 again.
        EventBus.getDefault().post(new NewHomeTabChange(0, "1", "", "0"));
        settle();
        pull((View) featured.refreshLayout, -600);
        assertEquals(13, list.getAdapter().getItemCount());
        // Row 1 opens PlatformDetailActivity while row 3 opens GoodsDetailsActivity, so the target
        // depends on the row.
        clickRow(list, 1, 0);
        assertEquals(PlatformDetailActivity.class.getName(), startedClass(home.getActivity()));
        clickRow(list, 3, 0);
        assertEquals(GoodsDetailsActivity.class.getName(), startedClass(home.getActivity()));
    }

    @Test
    public void featuredBannerTapsRouteByType() {
        tab(0);
        StoreFeaturedFragment featured = (StoreFeaturedFragment) home.getChildFragmentManager().getFragments().get(0);
        // The first served banner, converted by fastjson, opens goods details. Changing it to type
        // 5 with link_type 2 and a mall link, once logged in, opens a web page titled with that
        // mall's name.
        HomeVo.BannerBean bean = server.data.getJSONArray("banner").getJSONObject(0).toJavaObject(HomeVo.BannerBean.class);
        featured.onClickCallBack(bean);
        assertEquals(GoodsDetailsActivity.class.getName(), startedClass(home.getActivity()));
        bean.type = 5;
        bean.link_type = 2;
        bean.link = "https://m.jd.com/1.html";
        login(0);
        featured.onClickCallBack(bean);
        settle();
        Intent web = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("京东", web.getStringExtra("title"));
    }

    @Test
    public void aStoreWithoutGoodsSaysSo() {
        login(0);
        // The member's storeid is set before tab() builds the home, so the featured tab loads
        // store 3 and shows only the empty view.
        WrapperApplication.getMember().storeid = "3";
        RecyclerView list = tab(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(find(list, "暂无商品哦~"));
    }

    @Test
    public void allGoodsTabListsTheStoresGoods() {
        RecyclerView list = tab(1);
        assertEquals(12, list.getAdapter().getItemCount());
        clickRow(list, 0, 0);
        Intent platform = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(PlatformDetailActivity.class.getName(), platform.getComponent().getClassName());
        // All-goods rows pass the current store, "1", as store_id.
        assertEquals("1", platform.getStringExtra("store_id"));
    }

    @Test
    public void couponTabCollectsAndUsesVouchers() {
        RecyclerView list = tab(2);
        // Collecting first sends a guest to login. After login the same tap sets row 1's
        // voucher_state and shows its use button, and that button pages to index 1.
        clickRow(list, 1, R.id.btn_collect);
        assertEquals(LoginActivity.class.getName(), startedClass(home.getActivity()));
        login(0);
        clickRow(list, 1, R.id.btn_collect);
        assertTrue(((StoreCouponVo.VoucherListBean) ((BaseQuickAdapter) list.getAdapter()).getItem(1)).voucher_state);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_use).getVisibility());
        clickRow(list, 1, R.id.btn_use);
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.view_pager)).getCurrentItem());
        // Reloading the coupon tab for store 1 and then store 2 brings the collect button back on
        // the first row.
        for (String store : new String[] {"1", "2"}) {
            EventBus.getDefault().post(new NewHomeTabChange(2, store, "", "0"));
            settle();
        }
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_collect).getVisibility());
    }

    @Test
    public void optimalTabOpensItsGoods() {
        RecyclerView list = tab(3);
        // The optimal tab holds two rows, and the goods area of row 1 starts an intent with
        // goods_id "107".
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(list, 1, R.id.ll_goods);
        assertEquals("107", shadowOf(home.getActivity()).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void goodsPagesShowTheGoods() {
        // Goods 101 shows its name and the price formatted "¥20.00". PlatformDetailActivity for
        // goods 101 with "2" gives the not-found toast.
        Activity goods = start(GoodsDetailsActivity.class, GoodsDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), "101"));
        assertEquals("纯棉T恤", ((TextView) goods.findViewById(R.id.tv_name)).getText());
        assertEquals("¥20.00", ((TextView) goods.findViewById(R.id.tv_price)).getText());
        start(PlatformDetailActivity.class, PlatformDetailActivity.getIntent(goods, "101", "2"));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }
}
