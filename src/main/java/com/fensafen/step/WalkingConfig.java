/*
 * Keeps the user's weight and stride in static fields backed by shared preferences. Each getter
 * reads the preference on first use, falling back to 60 or 75. Each update writes both the cached
 * field and the preference.
 */
package com.fensafen.step;

import com.fensafen.base.AppConfig;
import com.fensafen.base.util.SharePreferencesUtils;

public class WalkingConfig {

    private static int mWeight;
    private static int mStride;
    public static final String KEY_WEIGHT = "KEY_WEIGHT";
    public static final String KEY_STRIDE = "KEY_STRIDE";
    public static final int DEFAULT_WEIGHT = 60;
    public static final int DEFAULT_STRIDE = 75;

    public static int getCurrentWeight() {
        // A value of 0 means the weight is not loaded yet. Updates reject anything below 1, so
        // once a value is loaded, later calls are served from the cache.
        if (mWeight == 0) {
            mWeight = SharePreferencesUtils.getInt(AppConfig.getApplication(), KEY_WEIGHT, DEFAULT_WEIGHT);
        }
        return mWeight;
    }

    public static int getCurrentStride() {
        if (mStride == 0) {
            mStride = SharePreferencesUtils.getInt(AppConfig.getApplication(), KEY_STRIDE, DEFAULT_STRIDE);
        }
        return mStride;
    }

    public static void updateStride(int stride) {
        // Zero and negative values are ignored, so neither the cache nor the stored preference is
        // changed.
        if (stride < 1) {
            return;
        }
        mStride = stride;
        SharePreferencesUtils.saveInt(AppConfig.getApplication(),KEY_STRIDE,stride);
    }

    public static void updateWeight(int weight) {
        if (weight < 1) {
            return;
        }
        mWeight = weight;
        SharePreferencesUtils.saveInt(AppConfig.getApplication(),KEY_WEIGHT,weight);
    }
}
