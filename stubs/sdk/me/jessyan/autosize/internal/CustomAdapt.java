// Stand-in for AndroidAutoSize's per-page adaptation interface (me.jessyan.autosize.internal).
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
