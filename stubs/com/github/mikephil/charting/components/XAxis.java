// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.components.XAxis): the chart's
// horizontal axis, labelled below the plot.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
