/*
 * Covers scanning from the home. The scan icon needs a logged-in member and the camera permission,
 * and then CaptureActivity is started for a result. A scanned exchange-card address leads to
 * ConvertActivity, and its success result leads to the vouchers page, while a failure goes back to
 * capture. Results are delivered through ShadowActivity.receiveResult, so every answer needs a
 * start-for-result queued before it.
 */
package com.dranenex.bh.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.bh.AppCase;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.module.home.view.ConvertActivity;
import com.dranenex.bh.module.me.view.LoginActivity;
import com.dranenex.bh.module.me.view.VoucherSellActivity;
import com.dranenex.wrapper.part.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ScanTest extends AppCase {

    /**
     * Builds a home and taps its scan icon, leaving whatever was started queued on the activity's
     * shadow for the caller.
     */
    private NewHomeFragment scan() {
        NewHomeFragment home = home();
        click(home.getView().findViewById(R.id.iv_scan));
        return home;
    }

    /**
     * Pops the oldest pending start-for-result and delivers this result to it, so each call uses
     * up one request; settle() then runs the handling.
     */
    private static void answer(NewHomeFragment home, int resultCode, Intent data) {
        ShadowActivity activity = shadowOf(home.getActivity());
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, resultCode, data);
        settle();
    }

    @Test
    public void scanningNeedsLoginAndTheCamera() {
        // Without login the tap only opens the login page. Once logged in and with the camera
        // granted, the same tap opens the capture page.
        assertEquals(LoginActivity.class.getName(), shadowOf(scan().getActivity()).getNextStartedActivity().getComponent().getClassName());
        login(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent capture = shadowOf(scan().getActivity()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
    }

    @Test
    public void aRefusedCameraSaysWhy() {
        login(0);
        NewHomeFragment home = scan();
        // RxPermissions asks through a fragment tagged "RxPermissions". Calling its result handler
        // directly feeds in a denial without any system dialog.
        RxPermissions.RequestFragment asker = (RxPermissions.RequestFragment) home.getActivity().getSupportFragmentManager().findFragmentByTag("RxPermissions");
        String[] camera = {Manifest.permission.CAMERA};
        asker.onRequestPermissionsResult(42, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial with no rationale to show gives the longer toast. After the package manager
        // reports that a rationale should be shown, the same denial gives the shorter one.
        assertEquals("摄像头权限被拒绝，请手动打开", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], true);
        click(home.getView().findViewById(R.id.iv_scan));
        asker.onRequestPermissionsResult(42, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("摄像头权限被拒绝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCardOpensItsConversion() {
        login(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewHomeFragment home = scan();
        // The card id is taken from the path after exchangeCard/, here C1001, and is passed as
        // card_id. The conversion page is itself started for a result.
        answer(home, Activity.RESULT_OK, new Intent().putExtra("content", "https://www.shop.example/exchangeCard/C1001"));
        Intent convert = shadowOf(home.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(ConvertActivity.class.getName(), convert.getComponent().getClassName());
        assertEquals("C1001", convert.getStringExtra("card_id"));
        click(home.getView().findViewById(R.id.iv_scan));
        // Content without that path gives the not-found toast and no conversion.
        answer(home, Activity.RESULT_OK, new Intent().putExtra("content", "hello"));
        assertEquals("代金券不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConvertedCardShowsTheMembersVouchers() {
        login(0);
        NewHomeFragment home = home();
        // ConvertActivity is started directly with the card, and the first convert tap sets a
        // result with success true.
        ConvertActivity convert = start(ConvertActivity.class, ConvertActivity.getIntent(RuntimeEnvironment.getApplication(), "C1001"));
        click(convert.findViewById(R.id.btn_convert));
        assertTrue(shadowOf(convert).getResultIntent().getBooleanExtra("success", false));
        VoucherSellActivity vouchers = start(VoucherSellActivity.class, VoucherSellActivity.getIntent(convert, 2));
        RecyclerView list = vouchers.findViewById(R.id.mRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Using the first voucher finishes the vouchers page and pages the home's pager to index
        // 1.
        clickRow(list, 0, R.id.btn_use);
        assertTrue(vouchers.isFinishing());
        assertEquals(1, home.viewPager.getCurrentItem());
        // Converting the same card a second time fails: success is false and the used-card toast
        // shows, so the served state keeps the first conversion.
        convert = start(ConvertActivity.class, ConvertActivity.getIntent(RuntimeEnvironment.getApplication(), "C1001"));
        click(convert.findViewById(R.id.btn_convert));
        assertFalse(shadowOf(convert).getResultIntent().getBooleanExtra("success", true));
        assertEquals("兑换卡已使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theConversionResultLeadsOn() {
        login(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewHomeFragment home = scan();
        ShadowActivity activity = shadowOf(home.getActivity());
        // Each round answers the capture with a card address and then answers the conversion with
        // success. true must open the vouchers page, and false must reopen capture. The closing
        // click queues a new capture request for the next round's first answer.
        for (boolean success : new boolean[]{true, false}) {
            answer(home, Activity.RESULT_OK, new Intent().putExtra("content", "x/exchangeCard/C1001"));
            answer(home, Activity.RESULT_OK, new Intent().putExtra("success", success));
            assertEquals((success ? VoucherSellActivity.class : CaptureActivity.class).getName(), activity.getNextStartedActivity().getComponent().getClassName());
            click(home.getView().findViewById(R.id.iv_scan));
        }
    }
}
