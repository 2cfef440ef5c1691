// Stands in for MPAndroidChart 3.1 (com.github.mikephil.charting.highlight.Highlight): the type of the tap the marker is given; its members are never read.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
