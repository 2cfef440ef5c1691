// Stands in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.Legend): the chart's legend (only switched off by callers).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
