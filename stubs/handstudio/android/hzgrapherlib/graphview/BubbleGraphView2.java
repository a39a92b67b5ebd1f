/*
 * Stand-in for HzGrapher (handstudio.android.hzgrapherlib), which no registry serves: the view of the
 * second bubble graph kind, which the stand-in draws like the first.
 */
package handstudio.android.hzgrapherlib.graphview;

import android.content.Context;

import handstudio.android.hzgrapherlib.vo.bubblegraph.BubbleGraphVO2;

public class BubbleGraphView2 extends BubbleGraphView {

    public BubbleGraphView2(Context context, BubbleGraphVO2 vo) {
        super(context, vo);
    }
}
