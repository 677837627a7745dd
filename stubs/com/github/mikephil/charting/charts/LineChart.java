// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.charts.LineChart): draws each
// series of its LineData as a line over a common scale, with x labels from the XAxis formatter
// below the plot. A touch highlights the nearest point and draws the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private IMarker marker;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        // Like the library's default axis, the y scale starts at 0 for non-negative data.
        yMin = Math.min(0, yMin);
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Highlight getHighlighted() {
        return highlight;
    }

    public void highlightValue(Highlight h) {
        highlight = h;
        invalidate();
    }

    private boolean hasData() {
        return data != null && xMin != Float.MAX_VALUE;
    }

    private float left() {
        return 8 * density;
    }

    private float bottom() {
        return getHeight() - textPaint.getTextSize() - 8 * density;
    }

    private float toPixelX(float x) {
        return left() + (x - xMin) / (xMax - xMin) * (getWidth() - 2 * left());
    }

    private float toPixelY(float y) {
        float top = 8 * density;
        return bottom() - (y - yMin) / (yMax - yMin) * (bottom() - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        // Each series is drawn only as a line and dots; value labels are never drawn here,
        // whatever isDrawValuesEnabled says, while the library draws them by default.
        for (ILineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                } else {
                    path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
                }
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), 2 * density, linePaint);
                }
            }
            canvas.drawPath(path, linePaint);
        }
        // Labels here always split xMin..xMax evenly, as the library does only when the label
        // count is forced; 6 labels over 0..10 fall at 0, 2, 4, 6, 8, 10.
        int count = xAxis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = xMin + (xMax - xMin) * i / (count - 1);
            textPaint.setTextAlign(i == 0 ? Paint.Align.LEFT
                    : i == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            // The labels go below the plot here; the library's XAxis defaults to the top.
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value, xAxis),
                    toPixelX(value), getHeight() - 4 * density, textPaint);
        }
        if (highlight != null && marker != null) {
            Entry e = entryFor(highlight);
            if (e != null) {
                marker.refreshContent(e, highlight);
                marker.draw(canvas, toPixelX(e.getX()), toPixelY(e.getY()));
            }
        }
    }

    private Entry entryFor(Highlight h) {
        if (h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Touches here only move the highlight: there is no pinch, double-tap or drag zoom, and
        // tapping the highlighted point again does not clear it as it does in the library.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The nearest point by x, then by y, over all series.
            Highlight nearest = null;
            float best = Float.MAX_VALUE;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                ILineDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float dx = Math.abs(toPixelX(e.getX()) - event.getX());
                    float dy = Math.abs(toPixelY(e.getY()) - event.getY());
                    float distance = dx * 10000 + dy;
                    if (distance < best) {
                        best = distance;
                        nearest = new Highlight(e.getX(), e.getY(), s);
                    }
                }
            }
            highlightValue(nearest);
        }
        return true;
    }
}
