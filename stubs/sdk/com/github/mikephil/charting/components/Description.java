// Stands in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.Description): the chart's description text (only switched off by callers).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
