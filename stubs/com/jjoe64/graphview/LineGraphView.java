/*
 * Stand-in for GraphView 3.x (com.jjoe64.graphview), which no registry serves: a graph that draws
 * each series as a line through its points.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class LineGraphView extends GraphView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineGraphView(Context context, String title) {
        super(context, title);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewData[] values, double minX, double spanX,
                              double minY, double spanY, int color) {
        paint.setColor(color);
        int w = getWidth(), h = getHeight();
        for (int i = 1; i < values.length; i++) {
            canvas.drawLine((float) ((values[i - 1].valueX - minX) / spanX * w),
                    (float) (h - (values[i - 1].valueY - minY) / spanY * h),
                    (float) ((values[i].valueX - minX) / spanX * w),
                    (float) (h - (values[i].valueY - minY) / spanY * h), paint);
        }
    }
}
