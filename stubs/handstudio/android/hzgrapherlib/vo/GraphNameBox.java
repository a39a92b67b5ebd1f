/*
 * Stand-in for HzGrapher (handstudio.android.hzgrapherlib), which no registry serves: the box that names
 * a graph's lines. The stand-in's bubble graphs write their name themselves.
 */
package handstudio.android.hzgrapherlib.vo;

public class GraphNameBox {
}
