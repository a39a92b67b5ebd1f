/*
 * Stand-in for HzGrapher (handstudio.android.hzgrapherlib), which no registry serves: one series of a
 * bubble graph: a value and a bubble size for each date.
 */
package handstudio.android.hzgrapherlib.vo.bubblegraph;

public class BubbleGraph {
    public final String name;
    public final int color;
    public final float[] coordinateArr;
    public final float[] sizeArr;

    public BubbleGraph(String name, int color, float[] coordinateArr, float[] sizeArr) {
        this.name = name;
        this.color = color;
        this.coordinateArr = coordinateArr;
        this.sizeArr = sizeArr;
    }
}
