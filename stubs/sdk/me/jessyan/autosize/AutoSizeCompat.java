// Stand-in for AndroidAutoSize (me.jessyan.autosize): screen density is left as the system gives it.
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeCompat {
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
    }
}
