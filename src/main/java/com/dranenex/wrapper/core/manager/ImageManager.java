/*
 * Each load marks the view with its url as tag, then reads and decodes the image on a new thread.
 * The result is posted back to the main looper, where it is applied only if the tag still holds
 * that url.
 */
package com.dranenex.wrapper.core.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows a placeholder, then the image read from the url in the background.
 */
public class ImageManager {

    public static void load(Context context, ImageView view, String url) {
        // Placeholder and error resources of 0 leave the view with no image.
        load(context, view, url, 0, 0);
    }

    public static void load(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder, placeholder);
    }

    public static void load(Context context, ImageView view, String url, int placeholder, int error) {
        view.setImageResource(placeholder);
        // The tag records which request owns the view; a later load on the same view overwrites
        // it, so an earlier, slower download is dropped by the check in the posted task.
        view.setTag(url);
        // An empty or null url stops after the placeholder, so the error image is not shown for
        // it.
        if (TextUtils.isEmpty(url)) return;
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!url.equals(view.getTag())) return;
                if (result != null) view.setImageBitmap(result);
                else view.setImageResource(error);
            });
        }).start();
    }
}
