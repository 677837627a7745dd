/*
 * Popup for a highlighted point on the flow chart. refreshContent formats the entry's x with the
 * axis formatter as a time, styles the box as inflow or outflow from the entry's Boolean data, and
 * shows y as a whole number. getOffset places the popup above the point.
 */
package com.welvoza.reserve.flow.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;

public class LineChartMarkerView extends MarkerView {
    private IAxisValueFormatter xAxisValueFormatter;
    private TextView tvTime, tvName, tvValue;
    private View view;

    public LineChartMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.layout_markerview);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvTime = findViewById(R.id.tv_time);
        view = findViewById(R.id.view_marker);
        tvName = findViewById(R.id.tv_marker_name);
        tvValue = findViewById(R.id.tv_marker_value);
    }

    // refreshContent方法每当MarkerView重新绘制时调用
    // 这里设置自己预定义的内容
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvTime.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null));
        // Entry data must be a non-null Boolean: true chooses the inflow look and label, false the
        // outflow ones.
        if ((Boolean) e.getData()) {
            view.setBackground(AppContext.context.getResources().getDrawable(R.drawable.shape_markerview_in));
            tvName.setText("进客量：");
        } else {
            view.setBackground(AppContext.context.getResources().getDrawable(R.drawable.shape_markerview_out));
            tvName.setText("出客量：");
        }
        // The cast drops the fraction, so 12.9 shows as 12.
        tvValue.setText(String.valueOf((int) e.getY()));
        // Called after the texts are set, since the base method measures and lays out the view
        // with the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves left by half the width and up by the full height, centring the popup above the
        // point; a 200 x 80 view gets offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
