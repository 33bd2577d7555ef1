// Stand-in for AutoLayout's AutoUtils: scales 750x1334 design pixels to the screen.
package me.winds.widget.autolayout.utils;

import android.content.res.Resources;

public class AutoUtils {
    public static int getPercentWidthSize(int size) {
        return (int) (size * Resources.getSystem().getDisplayMetrics().widthPixels / 750f);
    }

    public static int getPercentHeightSize(int size) {
        return (int) (size * Resources.getSystem().getDisplayMetrics().heightPixels / 1334f);
    }
}
