package com.telrolin.tidalhealth.nestedcalendar.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A behavior that lays its view out as the CoordinatorLayout does and then moves it up or down by
 * an offset, kept across layouts.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private V view;
    private int layoutTop;
    private int offset;

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        view = child;
        layoutTop = child.getTop();
        applyOffset();
        return true;
    }

    public int getTopAndBottomOffset() {
        return offset;
    }

    /** @return whether the offset changed. */
    public boolean setTopAndBottomOffset(int offset) {
        if (this.offset == offset) return false;
        this.offset = offset;
        applyOffset();
        return true;
    }

    private void applyOffset() {
        if (view != null) ViewCompat.offsetTopAndBottom(view, offset - (view.getTop() - layoutTop));
    }
}
