// Stands in for MPAndroidChart 3.1 (com.github.mikephil.charting.charts.LineChart): draws the given entries as lines with their axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Lays out a content box inset for the left-axis labels and the x labels, draws the left axis, the
 * x axis and each set as a path, lets a horizontal drag or zoom pan the scaled plot, and
 * highlights the entry nearest a tap. Unlike the library, the legend, description and right axis
 * are held but never drawn.
 */
public class LineChart extends View {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private float extraBottomOffset;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private MarkerView marker;
    private LineData data;
    private float scaleX = 1f;
    private float transX;
    private float downX, lastX;
    private boolean dragging;
    private Entry highlighted;
    private LineDataSet highlightedSet;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public Description getDescription() { return description; }
    public void setDescription(Description d) { description = d; }
    /** In dp. */
    public float getExtraBottomOffset() { return extraBottomOffset; }
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }
    public boolean isTouchEnabled() { return touchEnabled; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    /** Pinch and double-tap zoom are not offered, so these switches have nothing to turn off. */
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setMarkerView(MarkerView v) { marker = v; }
    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        highlighted = null;
        invalidate();
    }

    /** Lets the parent take over the touch stream. */
    public void enableScroll() {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
    }

    /** Keeps the touch stream in the chart. */
    public void disableScroll() {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    /** Multiplies the horizontal scale around pixel x; the vertical scale stays 1. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float newScale = Math.max(1f, this.scaleX * scaleX);
        transX = x - (x - transX) * newScale / this.scaleX;
        this.scaleX = newScale;
        clampTrans();
        invalidate();
    }

    private void clampTrans() {
        transX = Math.min(0, Math.max(transX, content.width() - content.width() * scaleX));
    }

    private float dp(float v) {
        return v * density;
    }

    private float yMin() {
        if (axisLeft.isAxisMinCustom()) return axisLeft.getAxisMinimum();
        float range = data.getYMax() - data.getYMin();
        return data.getYMin() - (range == 0 ? 1 : range * 0.1f);
    }

    private float yMax() {
        if (axisLeft.isAxisMaxCustom()) return axisLeft.getAxisMaximum();
        float range = data.getYMax() - data.getYMin();
        return data.getYMax() + (range == 0 ? 1 : range * 0.1f);
    }

    private float px(float x) {
        float span = Math.max(data.getXMax() - data.getXMin(), 1f);
        return content.left + transX + (x - data.getXMin()) / span * content.width() * scaleX;
    }

    private float py(float y) {
        return content.bottom - (y - yMin()) / (yMax() - yMin()) * content.height();
    }

    private float yStep() {
        float g = axisLeft.getGranularity();
        float raw = (yMax() - yMin()) / (axisLeft.getLabelCount() - 1);
        // The library rounds the label interval to a tidy number and starts at a multiple of it;
        // here labels start at yMin and step by range/(labelCount-1) unless granularity applies,
        // e.g. data 0 to 11 pads to -1.1..12.1, and a label count of 6 gives steps of 2.64.
        return g > 0 && (axisLeft.isAxisMinCustom() || raw < g) ? g : raw;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = getPaddingLeft() + dp(5), right = getWidth() - getPaddingRight() - dp(5);
        float top = getPaddingTop() + dp(5), bottom = getHeight() - getPaddingBottom() - dp(extraBottomOffset) - dp(5);
        float step = yStep();
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            paint.setTextSize(dp(axisLeft.getTextSize()));
            float widest = 0;
            for (float v = yMin(); v <= yMax() + step / 1000; v += step) widest = Math.max(widest, paint.measureText(axisLeft.getFormattedLabel(v)));
            left += widest + dp(axisLeft.getXOffset());
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float h = dp(xAxis.getTextSize()) + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom -= h;
            else top += h;
        }
        content.set(left, top, right, bottom);
        clampTrans();
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, step);
        drawXAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(content.left - dp(10), getPaddingTop(), content.right + dp(10), getHeight());
        for (int i = 0; i < data.getDataSetCount(); i++) drawSet(canvas, data.getDataSetByIndex(i));
        canvas.restoreToCount(save);
        if (highlighted != null) {
            float hx = px(highlighted.getX()), hy = py(highlighted.getY());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(highlightedSet.getHighLightColor());
            paint.setStrokeWidth(dp(1));
            // Only the vertical highlight line is drawn; the library's line sets also draw a
            // horizontal one by default.
            canvas.drawLine(hx, content.top, hx, content.bottom, paint);
            if (marker != null) {
                // The marker gets an empty Highlight, not one filled with the entry's x, y and set
                // index as in the library.
                marker.refreshContent(highlighted, new Highlight());
                marker.draw(canvas, hx, hy);
            }
        }
    }

    private void drawYAxis(Canvas canvas, float step) {
        if (!axisLeft.isEnabled()) return;
        paint.setTextSize(dp(axisLeft.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        for (float v = yMin(); v <= yMax() + step / 1000; v += step) {
            float y = py(v);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                // Grid lines take the axis line colour; the library keeps a separate grid colour.
                paint.setColor(axisLeft.getAxisLineColor());
                float[] dash = axisLeft.getGridDash();
                if (dash != null) paint.setPathEffect(new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dash[2]));
                canvas.drawLine(content.left, y, content.right, y, paint);
                paint.setPathEffect(null);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(axisLeft.getFormattedLabel(v), content.left - dp(axisLeft.getXOffset()), y + paint.getTextSize() / 3, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (axisLeft.isDrawZeroLineEnabled() && yMin() < 0 && yMax() > 0) {
            paint.setColor(axisLeft.getZeroLineColor());
            canvas.drawLine(content.left, py(0), content.right, py(0), paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? content.bottom : content.top;
        paint.setStrokeWidth(dp(1));
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        }
        float g = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        // One label and grid line per granularity step (1 when unset), with no cap on their
        // number; the library spaces x labels by its label count.
        for (float v = (float) Math.ceil(data.getXMin() / g) * g; v <= data.getXMax(); v += g) {
            float x = px(v);
            if (x < content.left - 1 || x > content.right + 1) continue;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                float off = dp(xAxis.getYOffset());
                canvas.drawText(xAxis.getFormattedLabel(v), x, bottom ? axisY + off + paint.getTextSize() : axisY - off, paint);
            }
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) return;
        Path line = new Path();
        for (int i = 0; i < values.size(); i++) {
            float x = px(values.get(i).getX()), y = py(values.get(i).getY());
            if (i == 0) line.moveTo(x, y);
            else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float px = px(values.get(i - 1).getX()), py = py(values.get(i - 1).getY()), mid = (px + x) / 2;
                line.cubicTo(mid, py, mid, y, x, y);
            } else line.lineTo(x, y);
        }
        Drawable fill = set.getFillDrawable();
        if (set.isDrawFilledEnabled()) {
            Path area = new Path(line);
            area.lineTo(px(values.get(values.size() - 1).getX()), content.bottom);
            area.lineTo(px(values.get(0).getX()), content.bottom);
            area.close();
            int save = canvas.save();
            canvas.clipPath(area);
            if (fill != null) {
                fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                fill.draw(canvas);
            } else {
                // Without a fill drawable the area takes the line colour at alpha 0x55; the
                // library uses the set's own fill colour with that alpha.
                canvas.drawColor((set.getColor() & 0x00FFFFFF) | 0x55000000);
            }
            canvas.restoreToCount(save);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(9));
        for (Entry e : values) {
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                // Point values go through the left axis formatter; the library formats them with
                // the data set's value formatter.
                canvas.drawText(axisLeft.getFormattedLabel(e.getY()), px(e.getX()), py(e.getY()) - dp(set.getCircleRadius() + 4), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                if (dragging && dragEnabled) {
                    transX += event.getX() - lastX;
                    clampTrans();
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) highlightNear(event.getX());
                return true;
            default:
                return true;
        }
    }

    private void highlightNear(float x) {
        Entry best = null;
        LineDataSet bestSet = null;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getValues()) {
                if (best == null || Math.abs(px(e.getX()) - x) < Math.abs(px(best.getX()) - x)) {
                    best = e;
                    bestSet = set;
                }
            }
        }
        highlighted = best == highlighted ? null : best;
        highlightedSet = bestSet;
        performClick();
        invalidate();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
