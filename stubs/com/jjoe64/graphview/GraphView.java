/*
 * Stand-in for GraphView 3.x (com.jjoe64.graphview), which no registry serves: only the members
 * that this app calls. Maps the data of its series onto the view and leaves the drawing of each
 * series to the subclass.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends View {

    /** One point of a series. */
    public static class GraphViewData {
        final double valueX;
        final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }
    }

    private final String title;
    private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    private final GraphViewStyle style = new GraphViewStyle();
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double viewportStart;
    private double viewportSize;

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
        titlePaint.setColor(Color.GRAY);
        titlePaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void addSeries(GraphViewSeries s) {
        s.addGraphView(this);
        series.add(s);
        invalidate();
    }

    /** Shows x from start to start + size; a size of 0 shows all the data. */
    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
        invalidate();
    }

    public void setScalable(boolean scalable) {
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    /** Draws one series, mapping x from minX over spanX and y from minY over spanY to the view. */
    protected abstract void drawSeries(Canvas canvas, GraphViewData[] values, double minX,
                                       double spanX, double minY, double spanY, int color);

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(title, 0, titlePaint.getTextSize(), titlePaint);
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (GraphViewData d : s.values) {
                minX = Math.min(minX, d.valueX);
                maxX = Math.max(maxX, d.valueX);
                minY = Math.min(minY, d.valueY);
                maxY = Math.max(maxY, d.valueY);
            }
        }
        if (viewportSize > 0) {
            minX = viewportStart;
            maxX = viewportStart + viewportSize;
        }
        for (GraphViewSeries s : series) {
            drawSeries(canvas, s.values, minX, maxX > minX ? maxX - minX : 1,
                    minY, maxY > minY ? maxY - minY : 1, s.color);
        }
    }
}
