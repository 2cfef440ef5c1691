// Stands in for MPAndroidChart 3.1 (com.github.mikephil.charting.formatter.ValueFormatter): turns axis values into labels.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
