/*
 * Stand-in for HzGrapher (handstudio.android.hzgrapherlib), which no registry serves: one line of a
 * curve graph. The app builds curve graphs but shows none, so the stand-in keeps nothing.
 */
package handstudio.android.hzgrapherlib.vo.curvegraph;

public class CurveGraph {

    public CurveGraph(String name, int color, float[] coordinateArr) {
    }
}
