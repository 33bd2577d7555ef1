/*
 * Reads the installed app's versionCode through the application instance's package manager,
 * returning 0 when its own package is not found.
 */
package com.dranenex.wrapper.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dranenex.bh.WrapperApplication;

public class PackageUtils {

    public static int getVersionCode() {
        Context context = WrapperApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
