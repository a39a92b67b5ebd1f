/*
 * Stand-in for GraphView 3.x (com.jjoe64.graphview), which no registry serves: the style
 * settings that this app sets. The stand-in draws no axis labels, so there is nothing to keep.
 */
package com.jjoe64.graphview;

public class GraphViewStyle {

    public void setNumVerticalLabels(int numVerticalLabels) {
    }
}
