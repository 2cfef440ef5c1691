// Stands in for haibin CalendarView 3.7 (com.haibin.calendarview.WeekView): a one-week row drawn day by day (the month/week collapse of CalendarLayout is not rebuilt, so no page shows it).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    @Override
    void draw(Canvas canvas, Calendar calendar, int x, int y) {
        boolean hasScheme = hasScheme(calendar);
        boolean selected = isSelected(calendar);
        if (selected) onDrawSelected(canvas, calendar, x, hasScheme);
        if (hasScheme) onDrawScheme(canvas, calendar, x);
        onDrawText(canvas, calendar, x, hasScheme, selected);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
