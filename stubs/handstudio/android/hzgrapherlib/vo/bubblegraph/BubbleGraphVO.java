/*
 * Stand-in for HzGrapher (handstudio.android.hzgrapherlib), which no registry serves: the dates and
 * series of a bubble graph. The stand-in draws without animation.
 */
package handstudio.android.hzgrapherlib.vo.bubblegraph;

import java.util.ArrayList;
import java.util.List;

public class BubbleGraphVO {
    public final String[] legendArr;
    public final List<BubbleGraph> arrGraph = new ArrayList<BubbleGraph>();
    public boolean isLineShow;

    public BubbleGraphVO(String[] legendArr) {
        this.legendArr = legendArr;
    }

    public void add(BubbleGraph graph) {
        arrGraph.add(graph);
    }

    public void setIsLineShow(boolean isLineShow) {
        this.isLineShow = isLineShow;
    }

    public void setAnimationDuration(int duration) {
    }

    public void setIsAnimaionShow(boolean isAnimationShow) {
    }
}
