package com.sdk.cardiac_diagnosis;

import android.content.Context;
import android.hardware.Camera;

import com.jjoe64.graphview.GraphView.GraphViewData;

/**
 * Monitering's camera preview. It measures like CameraPreview, on and on while the run lasts: each
 * beat refreshes the reading from the last CameraPreview.BEATS intervals. The static fields hold
 * Monitering's reading.
 */
public class CameraPreview3 extends CameraPreview {
    public static int Count;
    public static int start;
    public static int Noise;
    public static int pulsecount;
    public static String a = "0", t = "0", b = "0";
    public static String stat = STATES[0];
    /** Covered frames since the run or the recording began; 0 begins a new reading. */
    public static int s;

    public CameraPreview3(Context context, Camera camera) {
        super(context, camera);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (Monitering.Start != 0) return;
        if (start == 0 || s == 0) {
            restart();
            start = 1;
        }
        double red = redLevel(data, camera);
        if (red < FINGER) {
            Noise++;
            Monitering.hinttxt.setText(R.string.ifm);
            return;
        }
        s++;
        Monitering.seriesX.add(new GraphViewData(Monitering.dataCount1++, red));
        if (!measure(red)) return;
        Count = beats.size() - 1;
        pulsecount = bpm;
        a = arrhythmia;
        t = tachycardia;
        b = bradycardia;
        stat = STATES[level];
        show(Monitering.ptxt, Monitering.atxt, Monitering.btxt, Monitering.ttxt, Monitering.stxt,
                Monitering.mProgress);
    }
}
