// Stands in for haibin CalendarView 3.7 (com.haibin.calendarview.BaseView): what month and week views share.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    CalendarView mParent;
    final List<Calendar> mItems = new ArrayList<>();
    private float downX, downY;

    public BaseView(Context context) {
        super(context);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            // The text sizes and colours are fixed here, while the library takes them from the
            // calendar's XML attributes.
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        }
        mCurMonthTextPaint.setColor(0xFF111111);
        mOtherMonthTextPaint.setColor(0xFFE1E1E1);
    }

    /** Called before the days are drawn, once the cell size is known. */
    protected void onPreviewHook() {
    }

    protected boolean isSelected(Calendar calendar) {
        return mParent != null && calendar.equals(mParent.mSelected);
    }

    Calendar day(java.time.LocalDate date, int month, java.time.LocalDate today) {
        Calendar c = new Calendar();
        c.setYear(date.getYear());
        c.setMonth(date.getMonthValue());
        c.setDay(date.getDayOfMonth());
        c.setCurrentMonth(date.getMonthValue() == month);
        c.setCurrentDay(date.equals(today));
        Calendar scheme = mParent.mSchemeDates.get(c.toString());
        if (scheme != null) c.setSchemes(scheme.getSchemes());
        return c;
    }

    abstract void draw(Canvas canvas, Calendar calendar, int x, int y);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty() || mParent == null) return;
        mItemHeight = mParent.mItemHeight;
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            draw(canvas, mItems.get(i), getPaddingLeft() + i % 7 * mItemWidth, i / 7 * mItemHeight);
        }
    }

    boolean hasScheme(Calendar c) {
        return c.getSchemes() != null && !c.getSchemes().isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop || mItemWidth == 0) return false;
                int col = Math.min(6, (int) ((event.getX() - getPaddingLeft()) / mItemWidth));
                int index = (int) (event.getY() / mItemHeight) * 7 + Math.max(0, col);
                if (index >= 0 && index < mItems.size()) {
                    performClick();
                    mParent.onDayClick(mItems.get(index));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
