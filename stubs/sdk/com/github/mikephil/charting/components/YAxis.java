// Stands in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.YAxis): a vertical axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;
    private float[] gridDash;
    private Float axisMinimum;
    private Float axisMaximum;
    private int labelCount = 6;

    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public int getZeroLineColor() { return zeroLineColor; }
    public void setZeroLineColor(int color) { zeroLineColor = color; }
    public float[] getGridDash() { return gridDash; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { gridDash = new float[]{lineLength, spaceLength, phase}; }
    public float getAxisMinimum() { return axisMinimum == null ? 0f : axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public boolean isAxisMinCustom() { return axisMinimum != null; }
    public float getAxisMaximum() { return axisMaximum == null ? 0f : axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public boolean isAxisMaxCustom() { return axisMaximum != null; }
    public int getLabelCount() { return labelCount; }
    /**
     * The force flag is dropped and only the lower bound of 2 is applied here, while the library
     * also caps the count at 25 and keeps the force flag.
     */
    public void setLabelCount(int count, boolean force) { labelCount = Math.max(2, count); }
}
