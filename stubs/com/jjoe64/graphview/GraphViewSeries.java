/*
 * Stand-in for GraphView 3.x (com.jjoe64.graphview), which no registry serves: a series of
 * points that redraws the graphs that show it when its data is reset.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

import com.jjoe64.graphview.GraphView.GraphViewData;

import java.util.ArrayList;
import java.util.List;

public class GraphViewSeries {
    GraphViewData[] values;
    final int color = Color.rgb(0, 119, 204);
    private final List<GraphView> graphViews = new ArrayList<GraphView>();

    public GraphViewSeries(GraphViewData[] values) {
        this.values = values;
    }

    void addGraphView(GraphView graphView) {
        graphViews.add(graphView);
    }

    public void resetData(GraphViewData[] values) {
        this.values = values;
        for (GraphView g : graphViews) {
            g.invalidate();
        }
    }
}
