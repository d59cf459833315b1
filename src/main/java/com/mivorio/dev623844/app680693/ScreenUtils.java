package com.mivorio.dev623844.app680693;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen measures for the grid layouts.
 */
public final class ScreenUtils {
    /** Screens whose smallest width reaches this many dp adapt their column count. */
    private static final int ADAPTIVE_SMALLEST_WIDTH_DP = 600;
    /** The list width, in dp, that the desired column count is chosen for. */
    private static final float DESIRED_LIST_WIDTH_DP = 360f;

    private ScreenUtils() {
    }

    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= ADAPTIVE_SMALLEST_WIDTH_DP;
    }

    public static int getDesiredListWidth(Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DESIRED_LIST_WIDTH_DP,
                context.getResources().getDisplayMetrics()));
    }
}
