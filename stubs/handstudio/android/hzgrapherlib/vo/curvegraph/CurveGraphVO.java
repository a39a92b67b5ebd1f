/*
 * Stand-in for HzGrapher (handstudio.android.hzgrapherlib), which no registry serves: the settings of a
 * curve graph. The app builds curve graphs but shows none, so the stand-in keeps nothing.
 */
package handstudio.android.hzgrapherlib.vo.curvegraph;

import handstudio.android.hzgrapherlib.animation.GraphAnimation;
import handstudio.android.hzgrapherlib.vo.GraphNameBox;

import java.util.List;

public class CurveGraphVO {

    public CurveGraphVO(int paddingBottom, int paddingTop, int paddingLeft, int paddingRight,
                        int marginTop, int marginRight, int maxValue, int increment,
                        String[] legendArr, List<CurveGraph> arrGraph) {
    }

    public void setAnimation(GraphAnimation animation) {
    }

    public void setGraphNameBox(GraphNameBox graphNameBox) {
    }

    public void setDrawRegion(boolean isDrawRegion) {
    }
}
