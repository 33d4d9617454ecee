package com.zenbefen.android.util;

import android.content.res.Resources;

/** Size conversions at the screen's density. */
public class SizeUtils {

    /** dp to px, e.g. 30 at density 3 gives 90. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** sp to px, e.g. 14 at scaled density 3 gives 42. */
    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
