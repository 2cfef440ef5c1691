// Stands in for NewbieGuide (com.app.hubert.guide.core.Controller): lays the guide pages over the activity, once per label unless always shown.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private FrameLayout guideLayout;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int shown = sp.getInt(builder.label, 0);
        if ((!builder.alwaysShow && shown >= builder.showCounts) || builder.guidePages.isEmpty()) return;
        sp.edit().putInt(builder.label, shown + 1).apply();
        showPage(0);
    }

    private void showPage(int index) {
        remove();
        current = index;
        GuidePage page = builder.guidePages.get(index);
        guideLayout = new GuideLayout(builder.activity, page);
        View content = LayoutInflater.from(builder.activity).inflate(page.layoutResId, guideLayout, false);
        guideLayout.addView(content);
        for (int id : page.clickToDismissIds) {
            View v = content.findViewById(id);
            if (v != null) v.setOnClickListener(x -> next());
        }
        if (page.everywhereCancelable) guideLayout.setOnClickListener(x -> next());
        else guideLayout.setClickable(true);
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(guideLayout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(content, this);
    }

    private void next() {
        if (current + 1 < builder.guidePages.size()) showPage(current + 1);
        else remove();
    }

    /** Takes the guide off the page. */
    public void remove() {
        if (guideLayout != null && guideLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        }
        guideLayout = null;
    }

    @SuppressLint("ViewConstructor")
    private static final class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            // The dim colour is fixed here, whereas NewbieGuide lets each page set its own
            // background colour.
            canvas.drawColor(0xB2000000);
            int[] me = new int[2];
            int[] it = new int[2];
            getLocationInWindow(me);
            for (GuidePage.Light light : page.highLights) {
                light.view.getLocationInWindow(it);
                float left = it[0] - me[0] - light.padding, top = it[1] - me[1] - light.padding;
                // Every highlight is cut out as a rounded rectangle, while NewbieGuide can also
                // draw circles, ovals and plain rectangles.
                canvas.drawRoundRect(new RectF(left, top, left + light.view.getWidth() + 2 * light.padding,
                        top + light.view.getHeight() + 2 * light.padding), light.round, light.round, clear);
            }
            canvas.restoreToCount(save);
        }
    }
}
