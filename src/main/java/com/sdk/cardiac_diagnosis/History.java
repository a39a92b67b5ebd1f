/*
 * Shows a patient's stored measurement history as five stacked bubble graphs: pulse rate,
 * arrhythmia, tachycardia, bradycardia and overall condition. On creation it opens the shared
 * database helper and draws the range used for the Week button. The Total, Year, Month and Week
 * buttons redraw the same graphs for their range. Both drawing methods read every cursor row into
 * parallel lists, map each coded status to a plotting level, convert the lists to arrays and pass
 * them to the graph factory methods at the bottom. The helper stays open for the activity's
 * lifetime and is closed in onDestroy.
 */
package com.sdk.cardiac_diagnosis;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import handstudio.android.hzgrapherlib.animation.GraphAnimation;
import handstudio.android.hzgrapherlib.graphview.BubbleGraphView;
import handstudio.android.hzgrapherlib.graphview.BubbleGraphView2;
import handstudio.android.hzgrapherlib.vo.GraphNameBox;
import handstudio.android.hzgrapherlib.vo.bubblegraph.BubbleGraph;
import handstudio.android.hzgrapherlib.vo.bubblegraph.BubbleGraph2;
import handstudio.android.hzgrapherlib.vo.bubblegraph.BubbleGraphVO;
import handstudio.android.hzgrapherlib.vo.bubblegraph.BubbleGraphVO2;
import handstudio.android.hzgrapherlib.vo.curvegraph.CurveGraph;
import handstudio.android.hzgrapherlib.vo.curvegraph.CurveGraphVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class History extends Activity {
    private static String language = Locale.getDefault().getLanguage();
    /**
     * Container for the pulse-rate graph; layoutGraphView1 to layoutGraphView4 hold the
     * arrhythmia, tachycardia, bradycardia and condition graphs, in that order, as filled by the
     * drawing methods.
     */
    private ViewGroup layoutGraphView;
    private ViewGroup layoutGraphView1;
    private ViewGroup layoutGraphView2;
    private ViewGroup layoutGraphView3;
    private ViewGroup layoutGraphView4;

    /**
     * Static, so one helper is shared by all instances; it is replaced and opened in every
     * onCreate, closed in onDestroy, and every query in this class goes through it.
     */
    private static DbOpenHelper mDbOpenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // The helper must be opened before setCurveGraph runs below, because that call queries it
        // immediately.
        mDbOpenHelper = new DbOpenHelper(this);
        mDbOpenHelper.open();

        // All five containers are looked up before drawing, since each drawing method adds a view
        // to every one of them.
        layoutGraphView = findViewById(R.id.layoutGraphView);
        layoutGraphView1 = findViewById(R.id.GraphView1);
        layoutGraphView2 = findViewById(R.id.GraphView2);
        layoutGraphView3 = findViewById(R.id.GraphView3);
        layoutGraphView4 = findViewById(R.id.GraphView4);

        // The first screen uses the same range as the Week button, through setCurveGraph, which
        // only adds views; that is enough here because the containers are still empty.
        setCurveGraph(7);

        Button Total = findViewById(R.id.Total);
        Button Year = findViewById(R.id.Year);
        Button Month = findViewById(R.id.Month);
        Button Week = findViewById(R.id.Week);

        // All four buttons share one listener, which tells them apart by view id.
        Total.setOnClickListener(mClickListener);
        Year.setOnClickListener(mClickListener);
        Month.setOnClickListener(mClickListener);
        Week.setOnClickListener(mClickListener);
    }
    /**
     * Queries the records for the given range and adds one graph to each container without
     * clearing it first, so it suits only the first draw. The values 7, 30 and 365 are passed on
     * to getColumns; any other value, such as 1000, falls through to getAllColumns and so to every
     * stored record.
     */
    private void setCurveGraph(int check) {
        Cursor iCursor = null;
        if(check == 7)
             iCursor = mDbOpenHelper.getColumns(7);
        else if(check == 30)
             iCursor = mDbOpenHelper.getColumns(30);
        else if(check == 365)
            iCursor = mDbOpenHelper.getColumns(365);
        else
            iCursor = mDbOpenHelper.getAllColumns();

        // y 축 항목
        ArrayList<String> date_List = new ArrayList<String>();
        ArrayList<Float> pulse_List = new ArrayList<Float>();
        ArrayList<Float> arrhythmia_List = new ArrayList<Float>();
        ArrayList<Float> tachycardia_List = new ArrayList<Float>();
        ArrayList<Float> bradycardia_List = new ArrayList<Float>();
        ArrayList<Float> state_List = new ArrayList<Float>();

        /** 커서가 지시하고 있는 레코드부터 전체 레코드 visit의 List 생성*/
        // x 축 항목 List.
        if(iCursor.moveToFirst()) {
            // Each row yields one x label from M_dt and one pulse value, while each of the four
            // coded columns below adds at most one value per row.
            date_List.add(iCursor.getString(iCursor.getColumnIndex("M_dt")));
            pulse_List.add(iCursor.getFloat(iCursor.getColumnIndex("Pulse_rate")));
            // Codes are remapped so that "0" plots at 0, "2" at 1 and "1" at 2; for example a row
            // with arrhythmia "1" becomes the point 2.0, the highest level. Tachycardia and
            // bradycardia use the same mapping.
            if(iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("0"))
                arrhythmia_List.add(0.0f);
            else if(iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("1"))
                arrhythmia_List.add(2.0f);
            else if(iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("2"))
                arrhythmia_List.add(1.0f);
            if(iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("0"))
                tachycardia_List.add(0.0f);
            else if(iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("1"))
                tachycardia_List.add(2.0f);
            else if(iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("2"))
                tachycardia_List.add(1.0f);
            if(iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("0"))
                bradycardia_List.add(0.0f);
            else if(iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("1"))
                bradycardia_List.add(2.0f);
            else if(iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("2"))
                bradycardia_List.add(1.0f);
            // The condition text is matched by substring in the order normal, caution, danger, so
            // the first word found decides: "normal" gives 0, "caution" 2 and "danger" 1, and text
            // containing none of them also gives 0.
            if(iCursor.getString(iCursor.getColumnIndex("state")).contains("normal"))
                state_List.add(0.0f);
            else if(iCursor.getString(iCursor.getColumnIndex("state")).contains("caution"))
                state_List.add(2.0f);
            else if(iCursor.getString(iCursor.getColumnIndex("state")).contains("danger"))
                state_List.add(1.0f);
            else
                state_List.add(0.0f);
            // 다음 visit 레코드로 이동
            while (iCursor.moveToNext()) {
                // Repeats the first-row extraction for every remaining row, so each list grows in
                // cursor order.
                date_List.add(iCursor.getString(iCursor.getColumnIndex("M_dt")));
                pulse_List.add(iCursor.getFloat(iCursor.getColumnIndex("Pulse_rate")));
                if(iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("0"))
                    arrhythmia_List.add(0.0f);
                else if(iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("1"))
                    arrhythmia_List.add(2.0f);
                else if(iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("2"))
                    arrhythmia_List.add(1.0f);
                if(iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("0"))
                    tachycardia_List.add(0.0f);
                else if(iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("1"))
                    tachycardia_List.add(2.0f);
                else if(iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("2"))
                    tachycardia_List.add(1.0f);
                if(iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("0"))
                    bradycardia_List.add(0.0f);
                else if(iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("1"))
                    bradycardia_List.add(2.0f);
                else if(iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("2"))
                    bradycardia_List.add(1.0f);
                if(iCursor.getString(iCursor.getColumnIndex("state")).contains("normal"))
                    state_List.add(0.0f);
                else if(iCursor.getString(iCursor.getColumnIndex("state")).contains("caution"))
                    state_List.add(2.0f);
                else if(iCursor.getString(iCursor.getColumnIndex("state")).contains("danger"))
                    state_List.add(1.0f);
                else
                    state_List.add(0.0f);
            }

            // All needed values are now in the lists, so the graph building below no longer reads
            // the cursor.
            iCursor.close();

            // List 객체를  배열(Array)로 변환
            String[] xAxis = date_List.toArray(new String[date_List
                    .size()]);

            // Unboxes the pulse list into the primitive array the graph classes take; a null entry
            // would become NaN.
            float[] yAxis1 = new float[pulse_List.size()];
            int k = 0;
            for (Float data : pulse_List) {
                yAxis1[k++] = (data != null ? data : Float.NaN);
            }

            // Builds a curve graph description from the dates and pulse values.
            this.makeCurveGraphAllSetting(xAxis, yAxis1);

            float[] yAxis_arrhythmia = new float[arrhythmia_List.size()];
            k = 0;
            for (Float data : arrhythmia_List) {
                yAxis_arrhythmia[k++] = (data != null ? data : Float.NaN);
            }

            float[] yAxis_tachycardia = new float[tachycardia_List.size()];
            k = 0;
            for (Float data : tachycardia_List) {
                yAxis_tachycardia[k++] = (data != null ? data : Float.NaN);
            }

            float[] yAxis_bradycardia = new float[bradycardia_List.size()];
            k = 0;
            for (Float data : bradycardia_List) {
                yAxis_bradycardia[k++] = (data != null ? data : Float.NaN);
            }

            float[] yAxis_state = new float[state_List.size()];
            // yAxis_base has one zero per row and serves as the bubble values of all four status
            // graphs.
            float[] yAxis_base = new float[state_List.size()];
            k = 0;
            for (Float data : state_List) {
                yAxis_state[k] = (data != null ? data : Float.NaN);
                yAxis_base[k++] = 0;
            }

            // The pulse graph passes the pulse array as both its y values and its bubble values,
            // so a reading of 72 plots at 72 with a bubble value of 72.
            layoutGraphView.addView(new BubbleGraphView2(this, createBubbleGraphVO2(xAxis, yAxis1, yAxis1, getResources().getString(R.string.heart),
                    Color.rgb(0xff, 0x2D, 0x02))));

            // The status graphs share the same date labels and the all-zero bubble array,
            // differing only in their y values, title and color.
            layoutGraphView1.addView(new BubbleGraphView(this, createBubbleGraphVO(xAxis, yAxis_arrhythmia, yAxis_base, getResources().getString(R.string.arrhyth),
                    Color.rgb(0xff, 0x2D, 0x02))));
            layoutGraphView2.addView(new BubbleGraphView(this, createBubbleGraphVO(xAxis, yAxis_tachycardia, yAxis_base, getResources().getString(R.string.tachy),
                    Color.CYAN)));
            layoutGraphView3.addView(new BubbleGraphView(this, createBubbleGraphVO(xAxis, yAxis_bradycardia, yAxis_base, getResources().getString(R.string.brady),
                    Color.BLUE)));
            layoutGraphView4.addView(new BubbleGraphView(this, createBubbleGraphVO(xAxis, yAxis_state, yAxis_base, "Condition",
                    Color.RED)));
                } else {
            // An empty result draws nothing and only shows a message; the cursor is still closed
            // on this path.
            Toast.makeText(this, "Save data not found.", Toast.LENGTH_LONG).show();
            iCursor.close();
        }
    }
    /**
     * Maps each range button to setCurveGraph1; any exception while redrawing is printed and
     * swallowed, so a failed redraw leaves the activity running.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Total: // 누가 누름에 따라서 달라지기
                    try {
                        // 1000 matches none of the range checks in setCurveGraph1, so it selects
                        // every stored record.
                        setCurveGraph1(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.Year:
                    try {
                        setCurveGraph1(365);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.Month: // 누가 누름에 따라서 달라지기
                    try {
                        setCurveGraph1(30);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.Week: // 누가 누름에 따라서 달라지기
                    try {
                        setCurveGraph1(7);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };
    /**
     * Reads and maps rows exactly like setCurveGraph, but empties all five containers before
     * adding the new graphs, so repeated button presses replace the graphs instead of stacking
     * them.
     */
    private void setCurveGraph1(int check) {
        Cursor iCursor = null;
        if(check == 7)
            iCursor = mDbOpenHelper.getColumns(7);
        else if(check == 30)
            iCursor = mDbOpenHelper.getColumns(30);
        else if(check == 365)
            iCursor = mDbOpenHelper.getColumns(365);
        else
            iCursor = mDbOpenHelper.getAllColumns();

        // y 축 항목
        ArrayList<String> date_List = new ArrayList<String>();
        ArrayList<Float> pulse_List = new ArrayList<Float>();
        ArrayList<Float> arrhythmia_List = new ArrayList<Float>();
        ArrayList<Float> tachycardia_List = new ArrayList<Float>();
        ArrayList<Float> bradycardia_List = new ArrayList<Float>();
        ArrayList<Float> state_List = new ArrayList<Float>();

        /** 커서가 지시하고 있는 레코드부터 전체 레코드 visit의 List 생성*/
        // x 축 항목 List.
        if(iCursor.moveToFirst()) {
            date_List.add(iCursor.getString(iCursor.getColumnIndex("M_dt")));
            pulse_List.add(iCursor.getFloat(iCursor.getColumnIndex("Pulse_rate")));
            if (iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("0"))
                arrhythmia_List.add(0.0f);
            else if (iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("1"))
                arrhythmia_List.add(2.0f);
            else if (iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("2"))
                arrhythmia_List.add(1.0f);
            if (iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("0"))
                tachycardia_List.add(0.0f);
            else if (iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("1"))
                tachycardia_List.add(2.0f);
            else if (iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("2"))
                tachycardia_List.add(1.0f);
            if (iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("0"))
                bradycardia_List.add(0.0f);
            else if (iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("1"))
                bradycardia_List.add(2.0f);
            else if (iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("2"))
                bradycardia_List.add(1.0f);
            if (iCursor.getString(iCursor.getColumnIndex("state")).contains("normal"))
                state_List.add(0.0f);
            else if (iCursor.getString(iCursor.getColumnIndex("state")).contains("caution"))
                state_List.add(2.0f);
            else if (iCursor.getString(iCursor.getColumnIndex("state")).contains("danger"))
                state_List.add(1.0f);
            else
                state_List.add(0.0f);
            // 다음 visit 레코드로 이동
            while (iCursor.moveToNext()) {
                date_List.add(iCursor.getString(iCursor.getColumnIndex("M_dt")));
                pulse_List.add(iCursor.getFloat(iCursor.getColumnIndex("Pulse_rate")));
                if (iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("0"))
                    arrhythmia_List.add(0.0f);
                else if (iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("1"))
                    arrhythmia_List.add(2.0f);
                else if (iCursor.getString(iCursor.getColumnIndex("arrhythmia")).equals("2"))
                    arrhythmia_List.add(1.0f);
                if (iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("0"))
                    tachycardia_List.add(0.0f);
                else if (iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("1"))
                    tachycardia_List.add(2.0f);
                else if (iCursor.getString(iCursor.getColumnIndex("tachycardia")).equals("2"))
                    tachycardia_List.add(1.0f);
                if (iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("0"))
                    bradycardia_List.add(0.0f);
                else if (iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("1"))
                    bradycardia_List.add(2.0f);
                else if (iCursor.getString(iCursor.getColumnIndex("bradycardia")).equals("2"))
                    bradycardia_List.add(1.0f);
                if (iCursor.getString(iCursor.getColumnIndex("state")).contains("normal"))
                    state_List.add(0.0f);
                else if (iCursor.getString(iCursor.getColumnIndex("state")).contains("caution"))
                    state_List.add(2.0f);
                else if (iCursor.getString(iCursor.getColumnIndex("state")).contains("danger"))
                    state_List.add(1.0f);
                else
                    state_List.add(0.0f);
            }

            iCursor.close();

            // List 객체를  배열(Array)로 변환
            String[] xAxis = date_List.toArray(new String[date_List
                    .size()]);

            float[] yAxis1 = new float[pulse_List.size()];
            int k = 0;
            for (Float data : pulse_List) {
                yAxis1[k++] = (data != null ? data : Float.NaN);
            }

            this.makeCurveGraphAllSetting(xAxis, yAxis1);

            float[] yAxis_arrhythmia = new float[arrhythmia_List.size()];
            k = 0;
            for (Float data : arrhythmia_List) {
                yAxis_arrhythmia[k++] = (data != null ? data : Float.NaN);
            }

            float[] yAxis_tachycardia = new float[tachycardia_List.size()];
            k = 0;
            for (Float data : tachycardia_List) {
                yAxis_tachycardia[k++] = (data != null ? data : Float.NaN);
            }

            float[] yAxis_bradycardia = new float[bradycardia_List.size()];
            k = 0;
            for (Float data : bradycardia_List) {
                yAxis_bradycardia[k++] = (data != null ? data : Float.NaN);
            }

            float[] yAxis_state = new float[state_List.size()];
            float[] yAxis_base = new float[state_List.size()];
            k = 0;
            for (Float data : state_List) {
                yAxis_state[k] = (data != null ? data : Float.NaN);
                yAxis_base[k++] = 0;
            }
            // The containers are emptied only after a non-empty result, so a range with no records
            // keeps the previous graphs on screen beside the message.
            layoutGraphView.removeAllViews();
            layoutGraphView.refreshDrawableState();
            layoutGraphView1.removeAllViews();
            layoutGraphView1.refreshDrawableState();
            layoutGraphView2.removeAllViews();
            layoutGraphView2.refreshDrawableState();
            layoutGraphView3.removeAllViews();
            layoutGraphView3.refreshDrawableState();
            layoutGraphView4.removeAllViews();
            layoutGraphView4.refreshDrawableState();
            layoutGraphView.addView(new BubbleGraphView2(this, createBubbleGraphVO2(xAxis, yAxis1, yAxis1, getResources().getString(R.string.heart),
                    Color.rgb(0xff, 0x2D, 0x02))));

            layoutGraphView1.addView(new BubbleGraphView(this, createBubbleGraphVO(xAxis, yAxis_arrhythmia, yAxis_base, getResources().getString(R.string.arrhyth),
                    Color.rgb(0xff, 0x2D, 0x02))));
            layoutGraphView2.addView(new BubbleGraphView(this, createBubbleGraphVO(xAxis, yAxis_tachycardia, yAxis_base, getResources().getString(R.string.tachy),
                    Color.CYAN)));
            layoutGraphView3.addView(new BubbleGraphView(this, createBubbleGraphVO(xAxis, yAxis_bradycardia, yAxis_base, getResources().getString(R.string.brady),
                    Color.BLUE)));
            layoutGraphView4.addView(new BubbleGraphView(this, createBubbleGraphVO(xAxis, yAxis_state, yAxis_base, "Condition",
                    Color.RED)));
        } else {
            Toast.makeText(this, "Save data not found.", Toast.LENGTH_LONG).show();
            iCursor.close();
        }
    }

    /**
     * Describes a single-series "bpm" curve over the given labels and values, with animation, a
     * name box and region drawing turned on.
     */
    private CurveGraphVO makeCurveGraphAllSetting(String[] xAxis, float[] yAxis) {
        // Truncates the largest value to an int; pulses 72.5 and 88.9 give 88, so 98 is passed to
        // the constructor below. yAxis must not be empty, which holds because callers only get
        // here after reading at least one row.
        int maxY = (int)max(yAxis);

        List<CurveGraph> arrGraph = new ArrayList<CurveGraph>();
        /**
         * CurveGraph 그래프 목록에 추가.
         */
        arrGraph.add(new CurveGraph("bpm", 0xaa66ff33, yAxis));

        CurveGraphVO data = new CurveGraphVO(100, 100, 100, 10, 10, 10, maxY + 10, 20, xAxis, arrGraph);

        /**
         * 애니메이션 설정.
         */
        data.setAnimation(new GraphAnimation(3, 2000));

        /**
         * 안내 박스 설정
         */
        data.setGraphNameBox(new GraphNameBox());

        /**
         * 영역 표시 설정
         */
        data.setDrawRegion(true);

        return data;
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Closes the helper opened in onCreate; because the field is static, this closes whichever
     * helper was assigned last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDbOpenHelper.close();
    }
    /**
     * Returns the largest element by a linear scan starting from element 0; an empty array throws
     * ArrayIndexOutOfBoundsException. A NaN first element is never replaced, since every
     * comparison with NaN is false.
     */
    public static float max(float[] yAxis) {
        float max=yAxis[0];
        for(int i=0;i<yAxis.length;i++){
            if(yAxis[i]>=max)
                max=yAxis[i];
        }
        return max;
    }
/**
 * Wraps one BubbleGraph series in a BubbleGraphVO with a 1000 ms animation, horizontal grid lines
 * and animation turned on; xAxis, yAxis and bubble are built with one entry per record, so their
 * lengths match.
 */
private BubbleGraphVO createBubbleGraphVO(String[] xAxis, float[] yAxis,
                                          float[] bubble, String graphName, int color) {
    BubbleGraphVO data = new BubbleGraphVO(xAxis);

    /**
     * 한번에 그려질 시간 설정.(단위 1000일 경우 1초)
     */
    data.setAnimationDuration(1000);
    /**
     * x축 의 구간 실선 표시 (가로 실선)
     */
    data.setIsLineShow(true);
    /**
     * 에니메이션 표시 켜기.
     */
    data.setIsAnimaionShow(true);

    /**
     * GraphVO에 BubbleGraph 그래프 추가.
     */
    data.add(new BubbleGraph(graphName, color, yAxis, bubble));

    return data;
    }

    /**
     * Same setup as createBubbleGraphVO but built from BubbleGraphVO2 and BubbleGraph2, which this
     * class uses only for the pulse graph.
     */
    private BubbleGraphVO2 createBubbleGraphVO2(String[] xAxis, float[] yAxis,
                                                float[] bubble, String graphName, int color) {
        BubbleGraphVO2 data = new BubbleGraphVO2(xAxis);

        /**
         * 한번에 그려질 시간 설정.(단위 1000일 경우 1초)
         */
        data.setAnimationDuration(1000);
        /**
         * x축 의 구간 실선 표시 (가로 실선)
         */
        data.setIsLineShow(true);
        /**
         * 에니메이션 표시 켜기.
         */
        data.setIsAnimaionShow(true);

        /**
         * GraphVO에 BubbleGraph 그래프 추가.
         */
        data.add(new BubbleGraph2(graphName, color, yAxis, bubble));

        return data;
    }
}
