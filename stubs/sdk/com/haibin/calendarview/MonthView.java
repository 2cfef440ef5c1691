// Stands in for haibin CalendarView 3.7 (com.haibin.calendarview.MonthView): a six-week month page drawn day by day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.time.LocalDate;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    void setup(CalendarView parent, int year, int month) {
        mParent = parent;
        mItems.clear();
        LocalDate first = LocalDate.of(year, month, 1);
        // Weeks always start on Sunday here, while the library lets the first weekday be set.
        LocalDate start = first.minusDays(first.getDayOfWeek().getValue() % 7);
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 42; i++) mItems.add(day(start.plusDays(i), month, today));
        invalidate();
    }

    @Override
    void draw(Canvas canvas, Calendar calendar, int x, int y) {
        boolean hasScheme = hasScheme(calendar);
        boolean selected = isSelected(calendar);
        if (selected) onDrawSelected(canvas, calendar, x, y, hasScheme);
        // Unlike in the library, onDrawScheme runs even when onDrawSelected returns false.
        if (hasScheme) onDrawScheme(canvas, calendar, x, y);
        onDrawText(canvas, calendar, x, y, hasScheme, selected);
    }

    /** @return true when the selection has been drawn here. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
