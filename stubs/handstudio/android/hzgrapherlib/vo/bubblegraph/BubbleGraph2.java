/*
 * Stand-in for HzGrapher (handstudio.android.hzgrapherlib), which no registry serves: a series of the
 * second bubble graph kind, which the stand-in draws like the first.
 */
package handstudio.android.hzgrapherlib.vo.bubblegraph;

public class BubbleGraph2 extends BubbleGraph {

    public BubbleGraph2(String name, int color, float[] coordinateArr, float[] sizeArr) {
        super(name, color, coordinateArr, sizeArr);
    }
}
