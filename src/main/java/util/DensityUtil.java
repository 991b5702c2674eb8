/*
 * Scales dp by display density, rounding half away from zero: 3 dp at 1.5 gives 5, -3 gives -5.
 */
package util;

import android.content.Context;

/** Converts density-independent pixels to pixels. */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
