/*
 * Opens the History screen over records seeded by Phone.record and reads each chart back through
 * the private vo field of the one view its container holds. The Week, Month, Year and Total
 * buttons redraw the charts. The first test checks the dates shown, the chart classes, and how
 * pulse, the three flags and the condition are plotted; the second checks that an empty period
 * shows a toast and leaves what was drawn.
 */
package com.sdk.cardiac_diagnosis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import handstudio.android.hzgrapherlib.graphview.BubbleGraphView;
import handstudio.android.hzgrapherlib.graphview.BubbleGraphView2;
import handstudio.android.hzgrapherlib.vo.bubblegraph.BubbleGraphVO;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private static final long DAY = 24 * 60;

    /** The chart in a container: its dates, and the values of its one series. */
    private static BubbleGraphVO chart(History screen, int container) {
        ViewGroup group = screen.findViewById(container);
        // Exactly one child is expected, so a redraw that stacked a new chart on the old one fails
        // here.
        assertEquals(1, group.getChildCount());
        return ReflectionHelpers.getField(group.getChildAt(0), "vo");
    }

    @Test
    public void weekOnOpeningThenEachPeriodOnItsButton() {
        // One record per period, each beyond the shorter periods' reach, so each longer period
        // adds one date to the legend, oldest first.
        String week = Phone.record(DAY - 1, 72, "0", "0", "0", "normalj", true);
        String month = Phone.record(20 * DAY, 112, "1", "1", "0", "caution", false);
        String year = Phone.record(200 * DAY, 45, "0", "0", "2", "danger", true);
        String older = Phone.record(500 * DAY, 130, "2", "2", "0", "dangerj", false);
        History screen = Robolectric.buildActivity(History.class).setup().get();

        assertArrayEquals(new String[]{week}, chart(screen, R.id.layoutGraphView).legendArr);
        assertEquals(BubbleGraphView2.class,
                ((ViewGroup) screen.findViewById(R.id.layoutGraphView)).getChildAt(0).getClass());
        assertEquals(BubbleGraphView.class,
                ((ViewGroup) screen.findViewById(R.id.GraphView1)).getChildAt(0).getClass());

        screen.findViewById(R.id.Month).performClick();
        assertArrayEquals(new String[]{month, week}, chart(screen, R.id.GraphView2).legendArr);
        screen.findViewById(R.id.Year).performClick();
        assertArrayEquals(new String[]{year, month, week}, chart(screen, R.id.GraphView3).legendArr);
        screen.findViewById(R.id.Total).performClick();
        assertArrayEquals(new String[]{older, year, month, week}, chart(screen, R.id.GraphView4).legendArr);

        // Pulse as value and bubble; each flag "0", "1", "2" and the condition plot at 0, 2, 1.
        BubbleGraphVO pulse = chart(screen, R.id.layoutGraphView);
        // After Total the pulse chart holds all four records in the order older, year, month,
        // week, with the pulse as both value and bubble size.
        assertArrayEquals(new float[]{130, 45, 112, 72}, pulse.arrGraph.get(0).coordinateArr, 0);
        assertArrayEquals(new float[]{130, 45, 112, 72}, pulse.arrGraph.get(0).sizeArr, 0);
        // GraphView1 follows the arrhythmia flags: older's "2" plots at 1, month's "1" at 2, and
        // the "0"s at 0.
        assertArrayEquals(new float[]{1, 0, 2, 0},
                chart(screen, R.id.GraphView1).arrGraph.get(0).coordinateArr, 0);
        assertArrayEquals(new float[]{1, 0, 2, 0},
                chart(screen, R.id.GraphView2).arrGraph.get(0).coordinateArr, 0);
        // GraphView3 follows bradycardia: only the year record's "2" lifts off 0, to 1.
        assertArrayEquals(new float[]{0, 1, 0, 0},
                chart(screen, R.id.GraphView3).arrGraph.get(0).coordinateArr, 0);
        // The condition plots dangerj and danger alike at 1, caution at 2 and normalj at 0.
        assertArrayEquals(new float[]{1, 1, 2, 0},
                chart(screen, R.id.GraphView4).arrGraph.get(0).coordinateArr, 0);
        assertEquals(screen.getString(R.string.tachy), chart(screen, R.id.GraphView2).arrGraph.get(0).name);

        screen.findViewById(R.id.Week).performClick();
        assertArrayEquals(new String[]{week}, chart(screen, R.id.GraphView1).legendArr);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPeriodSaysSoAndLeavesTheCharts() {
        // At 100 days the only record lies outside the week and the month but inside the year.
        String old = Phone.record(100 * DAY, 72, "0", "0", "0", "normal", false);
        History screen = Robolectric.buildActivity(History.class).setup().get();
        assertEquals("Save data not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.layoutGraphView)).getChildCount());

        screen.findViewById(R.id.Year).performClick();
        screen.findViewById(R.id.Month).performClick();

        // One toast on opening and one for the empty month; the year chart drawn before the Month
        // click is left as it was.
        assertEquals(2, ShadowToast.shownToastCount());
        assertArrayEquals(new String[]{old}, chart(screen, R.id.layoutGraphView).legendArr);
    }
}
