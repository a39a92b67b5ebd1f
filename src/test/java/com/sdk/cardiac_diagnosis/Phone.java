package com.sdk.cardiac_diagnosis;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.hardware.Camera;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

/**
 * The test phone: a back camera whose frames the tests make, and the app's static state as on a
 * fresh start. Animations are off, as in the developer options, so that showing a screen moves
 * the clock by no more than a frame or two.
 */
final class Phone {
    /** Robolectric's default preview size. */
    static final int WIDTH = 640, HEIGHT = 480;
    static final long FRAME_MS = 33;

    static void start() {
        ValueAnimator.setDurationScale(0);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MainActivity1.onoff = 1;
        Monitering.Start = 1;
        CameraPreview.pulsecount = CameraPreview3.pulsecount = 0;
        CameraPreview.Noise = CameraPreview3.Noise = 0;
    }

    /** An NV21 frame whose every pixel has the given red level (0-255), grey otherwise. */
    static byte[] frame(double red) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) (16 + Math.round(red * 1024 / 1192)));
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        return frame;
    }

    /** Shows the camera one frame and moves the clock on to the next. */
    static void show(Camera camera, double red) {
        shadowOf(camera).invokePreviewCallback(frame(red));
        ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MS));
    }

    /** A fingertip's pulse wave, one beat for each period in ms. */
    static void pulse(Camera camera, long... periods) {
        for (double phase = 0; phase < 2 * Math.PI * periods.length; ) {
            show(camera, 190 + 20 * Math.cos(phase));
            phase += 2 * Math.PI * FRAME_MS / periods[(int) (phase / (2 * Math.PI))];
        }
    }

    /** Saves a record through DbOpenHelper, made the given minutes ago; returns its M_dt text. */
    static String record(long minutesAgo, int pulse, String a, String t, String b, String state,
                         boolean precise) {
        Date time = new Date(System.currentTimeMillis() - minutesAgo * 60000);
        DbOpenHelper db = new DbOpenHelper(RuntimeEnvironment.getApplication()).open();
        db.insertColumn(time, pulse, a, t, b, state, precise);
        db.close();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    /** A file in the folder where the screens save pictures and videos. */
    static File dcim(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Cardiac_diagnosis"), name);
    }

    /** Periods of n beats at a steady rate. */
    static long[] steady(int bpm, int n) {
        long[] periods = new long[n];
        Arrays.fill(periods, 60000 / bpm);
        return periods;
    }
}
