/*
 * Stand-in for HzGrapher (handstudio.android.hzgrapherlib), which no registry serves: the animation
 * settings of a graph. The stand-in draws without animation, so it keeps nothing.
 */
package handstudio.android.hzgrapherlib.animation;

public class GraphAnimation {

    public GraphAnimation(int animation, int duration) {
    }
}
