/*
 * Tests the main frame against the server: the four-page pager, and switching tabs through a
 * posted HomeTabChange. It also covers logging in with the right and the wrong password, and an
 * error answer from the store screen reaching onError as a toast. During login the test registers
 * itself with EventBus to catch LoginChanged.
 */
package com.dranenex.bh.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dranenex.bh.AppCase;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.basic.event.HomeTabChange;
import com.dranenex.bh.basic.event.LoginChanged;
import com.dranenex.bh.basic.event.NewHomeTabChange;
import com.dranenex.bh.module.me.view.LoginActivity;
import com.dranenex.bh.module.store.StoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppFrameTest extends AppCase {

    /**
     * Set from the LoginChanged event's login flag; it stays false if no event arrives.
     */
    private boolean loginChanged;

    @Subscribe
    public void onLogin(LoginChanged event) {
        loginChanged = event.login;
    }

    @Test
    public void startsToTheHomeTabAndSwitchesTabs() {
        MainActivity main = start(MainActivity.class, null);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("1", WrapperApplication.getStoreId());
        // Tab index 1 is posted straight to the bus; after settle, the second fragment must be
        // visible and the first hidden.
        EventBus.getDefault().post(new HomeTabChange(1));
        settle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isVisible());
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isVisible());
    }

    private LoginActivity login(String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Registered before the click so the LoginChanged posted on success is caught; EventBus
        // throws if the same subscriber registers twice, so this runs once per test.
        EventBus.getDefault().register(this);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void logsInWithTheRightPassword() {
        // The main activity is started first so its screen is there to check after logging in.
        MainActivity main = start(MainActivity.class, null);
        LoginActivity login = login("654321");
        assertTrue(login.isFinishing());
        assertTrue(loginChanged);
        assertEquals("k_li", WrapperApplication.getMember().key);
        // The member is also persisted in the "app" preferences as a string holding its key.
        assertTrue(org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("app", 0).getString("member", "").contains("k_li"));
        // Posting this NewHomeTabChange shows the home screen's back button. Clicking the button
        // hides it again, and the list still shows a goods name from the server data.
        EventBus.getDefault().post(new NewHomeTabChange(0, "1", "", "0"));
        settle();
        View back = main.findViewById(R.id.img_fanhui);
        assertEquals(View.VISIBLE, back.getVisibility());
        click(back);
        assertEquals(View.GONE, back.getVisibility());
        assertNotNull(find(main.findViewById(R.id.mRecyclerView), "红富士苹果"));
    }

    @Test
    public void aWrongPasswordKeepsTheLoginPage() {
        LoginActivity login = login("000000");
        assertFalse(login.isFinishing());
        assertFalse(WrapperApplication.isLogin());
        // A wrong password leaves the page open and no member set, and the server's error message
        // appears as a toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorAnswerReachesOnError() {
        // The server has no store "99", so its error answer reaches the base view's onError toast.
        start(StoreActivity.class, StoreActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "99"));
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
    }
}
