/*
 * The constructor fills the static savePath, so an AppUpdate must be built before updateApp or any
 * other reader uses it. updateApp copies the response body on its own thread. After each chunk it
 * posts a progress event, and at the end it posts one final event with the url, the isUpdate flag
 * and whether the copy finished. installIntent points an install request at a file through this
 * app's FileProvider.
 */
package com.dranenex.bh.versionUpdate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.dranenex.bh.basic.event.ApkDownLoadEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the new app to savePath + "dysj.apk", posting ApkDownLoadEvents on the main thread.
 */
public class AppUpdate {

    /**
     * Static, and overwritten by every constructor call. It ends with a slash so a file name can
     * be appended directly.
     */
    public static String savePath;

    public AppUpdate(Context context) {
        savePath = context.getFilesDir().getPath() + "/";
    }

    public void updateApp(String url, boolean isUpdate) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean success = false;
            try {
                URLConnection connection = new URL(url).openConnection();
                // This is -1 when the server sends no length, and progress then stays 0 for the
                // whole download.
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(savePath + "dysj.apk")) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Multiplies in long before the int cast. For example, 3,000,000 of
                        // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // progress is a new local on each pass, so each posted lambda keeps its
                        // own value.
                        main.post(() -> EventBus.getDefault().post(new ApkDownLoadEvent(progress)));
                    }
                }
                // Reached only if the copy and both closes succeed. An IOException anywhere leaves
                // success false, and the final event then reports failure.
                success = true;
            } catch (IOException ignored) {
            }
            // The lambda needs an effectively final copy, because success is reassigned.
            boolean result = success;
            main.post(() -> EventBus.getDefault().post(new ApkDownLoadEvent(url, isUpdate, result)));
        }).start();
    }

    public static Intent installIntent(Context context, String path) {
        // The authority is the package name plus .fileprovider. getUriForFile throws
        // IllegalArgumentException if no provider with that authority covers the path.
        return new Intent(Intent.ACTION_INSTALL_PACKAGE)
                .setData(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
