/*
 * Stand-in for HzGrapher (handstudio.android.hzgrapherlib), which no registry serves: the data of the
 * second bubble graph kind, which the stand-in draws like the first.
 */
package handstudio.android.hzgrapherlib.vo.bubblegraph;

public class BubbleGraphVO2 extends BubbleGraphVO {

    public BubbleGraphVO2(String[] legendArr) {
        super(legendArr);
    }
}
