/*
 * Stand-in for MaterialIntroView's co.mobiwise.materialintro.utils.Utils, which no registry here
 * serves: only dpToPx, the member that the app calls.
 */
package co.mobiwise.materialintro.utils;

import android.content.res.Resources;

public class Utils {
    /**
     * dp to pixels by the display's density.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
