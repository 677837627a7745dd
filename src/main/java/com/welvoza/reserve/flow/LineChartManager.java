package com.welvoza.reserve.flow;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.welvoza.reserve.flow.ui.LineChartMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the passenger-flow chart: x labels, one line per series, and the marker popup.
 */
public class LineChartManager {

    private final LineChart lineChart;
    private IAxisValueFormatter xAxisValueFormatter;

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    /**
     * The x value of a point is its index in labels, and that label is shown for it.
     */
    public void setXAxisData(final List<String> labels, int labelCount) {
        xAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                return index >= 0 && index < labels.size() ? labels.get(index) : "";
            }
        };
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(xAxisValueFormatter);
        xAxis.setLabelCount(labelCount, false);
    }

    /**
     * One line per series, named and coloured by the same index. Each point carries whether it
     * belongs to the first (in-flow) series, which the marker shows.
     */
    public void showLineChart(List<List<Float>> series, List<String> names, List<Integer> colors) {
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < series.size(); i++) {
            List<Entry> entries = new ArrayList<>();
            List<Float> values = series.get(i);
            for (int j = 0; j < values.size(); j++) {
                entries.add(new Entry(j, values.get(j), i == 0));
            }
            LineDataSet dataSet = new LineDataSet(entries, names.get(i));
            dataSet.setColor(colors.get(i));
            dataSets.add(dataSet);
        }
        lineChart.setData(new LineData(dataSets));
        lineChart.invalidate();
    }

    public void setMarkerView(Context context) {
        LineChartMarkerView markerView = new LineChartMarkerView(context, xAxisValueFormatter);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
    }
}
