/*
 * Tests the update flow that runs when the home screen opens. A forced update has no cancel; it
 * downloads the package into AppUpdate.savePath, matches it byte for byte with the server's file,
 * and installs through a content uri. An optional update can be cancelled, an equal version shows
 * no dialog, and a failed download offers a retry. The dialog helper checks the latest dialog is
 * showing, spans the screen width and has the expected text.
 */
package com.dranenex.bh.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranenex.bh.AppCase;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.AlertDownLoadDialog;
import com.dranenex.bh.versionUpdate.AppUpdate;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppUpdateTest extends AppCase {

    private static Dialog dialog(String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The decor view's width must equal the display width, so the dialog is laid out full
        // width.
        assertEquals(dialog.getContext().getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getDecorView().getWidth());
        assertEquals(content, ((TextView) dialog.findViewById(R.id.tv_content)).getText());
        return dialog;
    }

    @Test
    public void aForcedUpdateIsDownloadedAndInstalled() throws Exception {
        // Edits to server.data made before home() change the version answer the home screen
        // receives.
        server.data.getJSONObject("app_version").put("isUpdate", true);
        NewHomeFragment home = home();
        Dialog prompt = dialog("应用有更新,请下载更新。");
        assertFalse(shadowOf(prompt).isCancelable());
        assertEquals(View.GONE, prompt.findViewById(R.id.btn_cancel).getVisibility());
        AlertDownLoadDialog progress = null;
        click(prompt.findViewById(R.id.btn_confirm));
        // The progress dialog is found among all shown dialogs and must already be dismissed at
        // 100 once the download is done.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDownLoadDialog) progress = (AlertDownLoadDialog) d;
        assertFalse(progress.isShowing());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress_bar)).getProgress());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, progress.getWindow().getAttributes().width);
        byte[] apk = Files.readAllBytes(Paths.get(AppUpdate.savePath + "dysj.apk"));
        // The saved package must equal stubs/server/app.apk byte for byte.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(Paths.get("stubs/server/app.apk")), apk));
        click(dialog("应用下载完成，点击确定进行安装！").findViewById(R.id.btn_confirm));
        Intent install = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The package is handed to the installer through a content uri, not a file path.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void anOptionalUpdateCanBeCancelled() {
        home();
        Dialog prompt = dialog("应用有更新，是否下载更新？");
        click(prompt.findViewById(R.id.btn_cancel));
        assertFalse(prompt.isShowing());
        // Only the prompt was ever shown, so no download was started.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noPromptWithoutANewerVersion() {
        // An appVersion of "1" is not newer than the installed version, so no dialog appears.
        server.data.getJSONObject("app_version").put("appVersion", "1");
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedDownloadOffersToDownloadAgain() {
        // A url to a missing file makes the download fail.
        server.data.getJSONObject("app_version").put("url", server.url() + "download/missing.apk");
        home();
        click(dialog("应用有更新，是否下载更新？").findViewById(R.id.btn_confirm));
        click(dialog("应用下载失败,是否重新下载？").findViewById(R.id.btn_confirm));
        // Confirming the retry shows the progress dialog again, and the failure prompt returns
        // after the second failure.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDownLoadDialog));
        dialog("应用下载失败,是否重新下载？");
    }
}
