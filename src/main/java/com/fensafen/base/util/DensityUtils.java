package com.fensafen.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and px/dp conversion.
 */
public class DensityUtils {

    /**
     * {width, height} of the screen in px.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int pxTodip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
