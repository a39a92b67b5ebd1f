/*
 * Stand-in for HzGrapher (handstudio.android.hzgrapherlib), which no registry serves: a view that draws
 * each series of a bubble graph as a bubble for each value along the dates, from left to right,
 * the value setting its height from 0 at the bottom and the bubble size its radius, with the
 * series' name in its colour.
 */
package handstudio.android.hzgrapherlib.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import handstudio.android.hzgrapherlib.vo.bubblegraph.BubbleGraph;
import handstudio.android.hzgrapherlib.vo.bubblegraph.BubbleGraphVO;

public class BubbleGraphView extends View {
    private final BubbleGraphVO vo;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BubbleGraphView(Context context, BubbleGraphVO vo) {
        super(context);
        this.vo = vo;
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = paint.getTextSize() + 4 * density, pad = 12 * density;
        float bottom = getHeight() - pad, height = bottom - top - pad;
        float maxValue = 0, maxSize = 0;
        for (BubbleGraph g : vo.arrGraph) {
            for (float v : g.coordinateArr) maxValue = Math.max(maxValue, v);
            for (float s : g.sizeArr) maxSize = Math.max(maxSize, s);
        }
        if (maxValue <= 0) maxValue = 1;
        if (vo.isLineShow) {
            paint.setColor(Color.LTGRAY);
            for (int i = 0; i <= 2; i++) {
                float y = bottom - height * i / 2;
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
        }
        int n = vo.legendArr.length;
        for (BubbleGraph g : vo.arrGraph) {
            paint.setColor(g.color);
            canvas.drawText(g.name, pad, paint.getTextSize(), paint);
            for (int i = 0; i < g.coordinateArr.length && i < n; i++) {
                float x = getWidth() * (i + 0.5f) / n;
                float y = bottom - height * g.coordinateArr[i] / maxValue;
                float size = maxSize > 0 && i < g.sizeArr.length ? g.sizeArr[i] / maxSize : 0;
                canvas.drawCircle(x, y, (4 + 8 * size) * density, paint);
            }
        }
    }
}
