package com.sdk.cardiac_diagnosis;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView.GraphViewData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity1's camera preview, and the measuring core that CameraPreview3 shares. While a run
 * is on, each frame's red level (the mean red value, 0-255) is plotted. The fingertip darkens with
 * each beat, so a level that falls clearly below its moving mean marks a beat, and the beats' times
 * on SystemClock give the rate and the flags. The static fields hold MainActivity1's reading.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CameraPreview";
    /** Beat-to-beat intervals in one reading. */
    static final int BEATS = 10;
    /** A red level under this means that no finger covers the lens. */
    static final double FINGER = 120;
    /** Weight of each new level in the moving mean and in the moving mean deviation. */
    static final double ALPHA = 0.1;
    /** Flag code "0", "1" or "2" is the index into these. */
    static final String[] STATES = {"normal", "caution", "danger"};
    static final int[] MARKS = {R.drawable.ic_g, R.drawable.ic_y, R.drawable.ic_r};

    /** Intervals measured in the current reading. */
    public static int Count;
    /** 0 when the next frame of a run begins a new reading. */
    public static int start;
    /** Frames in which no finger covered the lens. */
    public static int Noise;
    /** The last rate in beats per minute; 0 before any. */
    public static int pulsecount;
    /** Arrhythmia, tachycardia and bradycardia flag codes. */
    public static String a = "0", t = "0", b = "0";
    public static String stat = STATES[0];

    private final Camera mCamera;
    /** Times of the beats in the current reading, at most BEATS + 1. */
    final List<Long> beats = new ArrayList<>();
    private double mean, deviation;
    /** Whether the level has risen clearly above its mean since the last beat. */
    private boolean armed;
    /** The current reading, worked out at each beat. */
    int bpm;
    String arrhythmia, tachycardia, bradycardia;
    int level;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
        if (camera != null) {
            camera.setPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) mCamera.stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (MainActivity1.onoff != 0) return;
        if (start == 0) {
            restart();
            start = 1;
        }
        double red = redLevel(data, camera);
        if (red < FINGER) {
            Noise++;
            MainActivity1.hinttxt.setText(R.string.hello_world);
            return;
        }
        MainActivity1.seriesX.add(new GraphViewData(MainActivity1.dataCount++, red));
        if (!measure(red)) return;
        Count = beats.size() - 1;
        pulsecount = bpm;
        a = arrhythmia;
        t = tachycardia;
        b = bradycardia;
        stat = STATES[level];
        show(MainActivity1.ptxt, MainActivity1.atxt, MainActivity1.btxt, MainActivity1.ttxt,
                MainActivity1.stxt, MainActivity1.mProgress);
        if (Count == BEATS) {
            // The reading is complete: it stays on screen and the torch goes off.
            MainActivity1.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(MainActivity1.parameters);
            MainActivity1.onoff = 1;
        }
    }

    static double redLevel(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int pixels = size.width * size.height;
        return new NativeCall().decodeYUV420SPtoRedSum(data, size.width, size.height) / pixels;
    }

    void restart() {
        beats.clear();
        mean = Double.NaN;
        deviation = 0;
        armed = false;
    }

    /**
     * Takes the red level of a covered frame. Returns true when the frame marks a beat that
     * completes an interval; the reading has then been worked out from the last BEATS intervals.
     * A beat is a fall below the mean by half the mean deviation after a rise above it by as much,
     * so that a wobble at a crossing counts once.
     */
    boolean measure(double red) {
        mean = Double.isNaN(mean) ? red : mean + ALPHA * (red - mean);
        double d = red - mean;
        deviation += ALPHA * (Math.abs(d) - deviation);
        if (d > deviation / 2) armed = true;
        if (!armed || d >= -deviation / 2) return false;
        armed = false;
        beats.add(SystemClock.elapsedRealtime());
        if (beats.size() > BEATS + 1) beats.remove(0);
        if (beats.size() < 2) return false;
        bpm = rate(beats);
        arrhythmia = arrhythmia(beats);
        tachycardia = tachycardia(bpm);
        bradycardia = bradycardia(bpm);
        level = Math.max(Integer.parseInt(arrhythmia),
                Math.max(Integer.parseInt(tachycardia), Integer.parseInt(bradycardia)));
        return true;
    }

    /** Beats per minute over the mean interval between the first and the last beat. */
    static int rate(List<Long> beats) {
        long span = beats.get(beats.size() - 1) - beats.get(0);
        return (int) Math.round(60000.0 * (beats.size() - 1) / span);
    }

    /** "1" when the intervals spread by a tenth of their mean or more, "2" from a fifth. */
    static String arrhythmia(List<Long> beats) {
        int n = beats.size() - 1;
        double mean = (beats.get(n) - beats.get(0)) / (double) n, squares = 0;
        for (int i = 1; i <= n; i++) {
            double d = beats.get(i) - beats.get(i - 1) - mean;
            squares += d * d;
        }
        double spread = Math.sqrt(squares / n) / mean;
        return spread >= 0.2 ? "2" : spread >= 0.1 ? "1" : "0";
    }

    static String tachycardia(int bpm) {
        return bpm > 120 ? "2" : bpm > 100 ? "1" : "0";
    }

    static String bradycardia(int bpm) {
        return bpm < 50 ? "2" : bpm < 60 ? "1" : "0";
    }

    /** Shows the reading: the rate, each flag's mark above its name, and the progress. */
    void show(TextView ptxt, TextView atxt, TextView btxt, TextView ttxt, TextView stxt,
              ProgressBar progress) {
        ptxt.setText(bpm + " bpm");
        atxt.setCompoundDrawablesWithIntrinsicBounds(0, MARKS[Integer.parseInt(arrhythmia)], 0, 0);
        btxt.setCompoundDrawablesWithIntrinsicBounds(0, MARKS[Integer.parseInt(bradycardia)], 0, 0);
        ttxt.setCompoundDrawablesWithIntrinsicBounds(0, MARKS[Integer.parseInt(tachycardia)], 0, 0);
        stxt.setCompoundDrawablesWithIntrinsicBounds(0, MARKS[level], 0, 0);
        progress.setProgress((beats.size() - 1) * 100 / BEATS);
    }
}
