// Stands in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.LineData): the chart's lines and their value bounds.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;
    private float xMin, xMax, yMin, yMax;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
        notifyDataChanged();
    }

    public int getDataSetCount() { return dataSets.size(); }
    /**
     * An index out of range throws here, while the library's getDataSetByIndex returns null
     * instead.
     */
    public LineDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }

    public int getEntryCount() {
        int n = 0;
        for (LineDataSet set : dataSets) n += set.getValues().size();
        return n;
    }

    /** Recomputes the bounds after the entries changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }
}
