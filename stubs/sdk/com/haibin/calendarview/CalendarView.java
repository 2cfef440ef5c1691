// Stands in for haibin CalendarView 3.7 (com.haibin.calendarview.CalendarView): a pager of month pages drawn by the app's MonthView.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows month pages in a ViewPager2 with no bar of weekday names above them and no week view,
 * unlike the library's CalendarView.
 */
public class CalendarView extends FrameLayout {
    private final ViewPager2 mMonthPager;
    private final Class<?> mMonthViewClass;
    private LocalDate mMin = LocalDate.of(1971, 1, 1);
    private LocalDate mMax = LocalDate.of(2055, 12, 31);
    private YearMonth mShownMonth;
    int mItemHeight;
    Calendar mSelected;
    Map<String, Calendar> mSchemeDates = new HashMap<>();
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarSelectListener mCalendarSelectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        String monthView = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) monthView = attrs.getAttributeValue(i);
        }
        try {
            // A month_view attribute is required here, while the library falls back to its default
            // month view when none is given.
            mMonthViewClass = Class.forName(monthView);
        } catch (Exception e) {
            throw new IllegalArgumentException("month_view must name a MonthView class: " + monthView, e);
        }
        mMonthPager = new ViewPager2(context);
        mMonthPager.setAdapter(new MonthAdapter());
        mMonthPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                YearMonth month = YearMonth.from(mMin).plusMonths(position);
                if (month.equals(mShownMonth)) return;
                mShownMonth = month;
                if (mMonthChangeListener != null) mMonthChangeListener.onMonthChange(month.getYear(), month.getMonthValue());
            }
        });
        addView(mMonthPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(6 * mItemHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMin = LocalDate.of(minYear, minYearMonth, minYearDay);
        mMax = LocalDate.of(maxYear, maxYearMonth, maxYearDay);
        mShownMonth = null;
        refresh();
    }

    public void setCalendarItemHeight(int calendarItemHeight) {
        mItemHeight = calendarItemHeight;
        requestLayout();
        refresh();
    }

    /**
     * The listener is ignored, so switches between month and week views are never reported, unlike
     * in the library.
     */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void scrollToCurrent() {
        LocalDate today = LocalDate.now();
        scrollToCalendar(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
    }

    /** Shows the day's month and selects the day; a day outside the range is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        LocalDate date = LocalDate.of(year, month, day);
        if (date.isBefore(mMin) || date.isAfter(mMax)) return;
        mSelected = calendarOf(date);
        mMonthPager.setCurrentItem(monthIndex(date), false);
        refresh();
        if (mCalendarSelectListener != null) mCalendarSelectListener.onCalendarSelect(mSelected, false);
    }

    public void clearSchemeDate() {
        mSchemeDates.clear();
        refresh();
    }

    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        this.mSchemeDates = new HashMap<>(mSchemeDates);
        refresh();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    void onDayClick(Calendar calendar) {
        LocalDate date = LocalDate.of(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        if (date.isBefore(mMin) || date.isAfter(mMax)) {
            if (mCalendarSelectListener != null) mCalendarSelectListener.onCalendarOutOfRange(calendar);
            return;
        }
        mSelected = calendarOf(date);
        if (!calendar.isCurrentMonth()) mMonthPager.setCurrentItem(monthIndex(date), true);
        refresh();
        if (mCalendarSelectListener != null) mCalendarSelectListener.onCalendarSelect(mSelected, true);
    }

    private Calendar calendarOf(LocalDate date) {
        Calendar c = new Calendar();
        c.setYear(date.getYear());
        c.setMonth(date.getMonthValue());
        c.setDay(date.getDayOfMonth());
        c.setCurrentMonth(true);
        c.setCurrentDay(date.equals(LocalDate.now()));
        Calendar scheme = mSchemeDates.get(c.toString());
        if (scheme != null) c.setSchemes(scheme.getSchemes());
        return c;
    }

    private int monthIndex(LocalDate date) {
        return (int) ChronoUnit.MONTHS.between(YearMonth.from(mMin), YearMonth.from(date));
    }

    private void refresh() {
        RecyclerView.Adapter<?> adapter = mMonthPager.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            try {
                view = (View) mMonthViewClass.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            YearMonth month = YearMonth.from(mMin).plusMonths(position);
            ((MonthView) holder.itemView).setup(CalendarView.this, month.getYear(), month.getMonthValue());
        }

        @Override
        public int getItemCount() {
            return (int) ChronoUnit.MONTHS.between(YearMonth.from(mMin), YearMonth.from(mMax)) + 1;
        }
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
