// Stands in for NewbieGuide (com.app.hubert.guide.model.GuidePage): one guide page, its layout and highlighted views.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public boolean everywhereCancelable = true;
    public int layoutResId;
    public int[] clickToDismissIds = new int[0];
    public OnLayoutInflatedListener onLayoutInflatedListener;
    public final List<Light> highLights = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    /**
     * Ignores shape and relativeGuide: every highlight is a rounded rectangle here, while the
     * library draws the chosen shape and places a relative guide beside it.
     */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        if (view != null) highLights.add(new Light(view, round, padding));
        return this;
    }

    public GuidePage setLayoutRes(int resId, int... id) {
        layoutResId = resId;
        clickToDismissIds = id;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    /** A view shown through the guide's shade as a rounded rectangle. */
    public static final class Light {
        public final View view;
        public final int round;
        public final int padding;

        Light(View view, int round, int padding) {
            this.view = view;
            this.round = round;
            this.padding = padding;
        }
    }
}
