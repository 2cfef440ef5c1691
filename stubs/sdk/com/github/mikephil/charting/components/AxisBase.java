// Stands in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.AxisBase): what the x and y axes share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Per-axis switches, colours, dp sizes and label formatting.
 */
public abstract class AxisBase extends ComponentBase {
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int axisLineColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private ValueFormatter valueFormatter;
    private float granularity;
    private float xOffset = 5f;
    private float yOffset = 5f;

    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    /** In dp. */
    public float getTextSize() { return textSize; }
    public void setTextSize(float size) { textSize = size; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    /** In dp. */
    public float getXOffset() { return xOffset; }
    public void setXOffset(float offset) { xOffset = offset; }
    /** In dp. */
    public float getYOffset() { return yOffset; }
    public void setYOffset(float offset) { yOffset = offset; }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value);
        // Unlike the library's default formatter, which picks decimals from the axis range, whole
        // values print as integers and others with one decimal: 2.25f rounds to 2.3.
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(Math.round(value * 10) / 10f);
    }
}
