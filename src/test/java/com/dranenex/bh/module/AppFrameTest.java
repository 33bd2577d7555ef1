package com.dranenex.bh.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dranenex.bh.AppCase;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.basic.event.HomeTabChange;
import com.dranenex.bh.basic.event.LoginChanged;
import com.dranenex.bh.module.me.view.LoginActivity;
import com.dranenex.bh.module.store.StoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppFrameTest extends AppCase {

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
        EventBus.getDefault().post(new HomeTabChange(1));
        settle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isVisible());
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isVisible());
    }

    private LoginActivity login(String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        EventBus.getDefault().register(this);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void logsInWithTheRightPassword() {
        LoginActivity login = login("123456");
        assertTrue(login.isFinishing());
        assertTrue(loginChanged);
        assertEquals("k_zhang", WrapperApplication.getMember().key);
        assertTrue(org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("app", 0).getString("member", "").contains("k_zhang"));
    }

    @Test
    public void aWrongPasswordKeepsTheLoginPage() {
        LoginActivity login = login("000000");
        assertFalse(login.isFinishing());
        assertFalse(WrapperApplication.isLogin());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorAnswerReachesOnError() {
        start(StoreActivity.class, StoreActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "99"));
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
    }
}
