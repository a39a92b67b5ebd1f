/*
 * Drives the two measuring screens, MainActivity1 and Monitering, with frames fed through Phone,
 * and checks the reading left in the static fields of CameraPreview and CameraPreview3 and on
 * screen. Phone.start runs before every test. Most tests press a start button before feeding
 * beats; others check what pausing, resuming and closing do to the wake lock, the graph timer and
 * the camera, what happens without a back camera, and the flag rules and the native red sum on
 * fixed input.
 */
package com.sdk.cardiac_diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasuringTest {

    @Before
    public void setUp() {
        Phone.start();
    }

    /**
     * Builds the main screen and presses start; the tests expect the torch on and frames measured
     * only after this.
     */
    private static void startMain() {
        Robolectric.buildActivity(MainActivity1.class).setup();
        MainActivity1.rootView.findViewById(R.id.startmain).performClick();
    }

    /**
     * Returns the resource id of the drawable above the indicator's text, the top one being index
     * 1 of the compound drawables.
     */
    private static int mark(TextView indicator) {
        Drawable top = indicator.getCompoundDrawables()[1];
        return shadowOf(top).getCreatedFromResId();
    }

    @Test
    public void startButtonMeasuresOneRestingReading() {
        startMain();
        Camera camera = MainActivity1.mCamera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        Phone.pulse(camera, Phone.steady(72, 14));

        assertTrue(MainActivity1.seriesX.size() > 250);
        assertEquals(72, CameraPreview.pulsecount, 2);
        assertEquals(CameraPreview.pulsecount + " bpm", MainActivity1.ptxt.getText().toString());
        assertEquals(Arrays.asList("0", "0", "0", "normal"), Arrays.asList(
                CameraPreview.a, CameraPreview.t, CameraPreview.b, CameraPreview.stat));
        assertEquals(R.drawable.ic_g, mark(MainActivity1.atxt));
        assertEquals(R.drawable.ic_g, mark(MainActivity1.stxt));
        // Ten intervals out of ten: (11 - 1) * 100 / 10 = 100.
        assertEquals(100, MainActivity1.mProgress.getProgress());
        // The reading is complete: the torch is off and further frames are not measured.
        assertEquals(1, MainActivity1.onoff);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        int plotted = MainActivity1.seriesX.size();
        // With onoff at 1 each new frame returns at once, so the plot does not grow.
        Phone.pulse(camera, Phone.steady(72, 2));
        assertEquals(plotted, MainActivity1.seriesX.size());
    }

    @Test
    public void startToggleMonitorsAFastPulseUntilStopped() {
        Monitering screen = Robolectric.buildActivity(Monitering.class).setup().get();
        screen.findViewById(R.id.bstartm).performClick();
        Camera camera = Monitering.mCamera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        Phone.pulse(camera, Phone.steady(130, 30));

        assertTrue(Monitering.seriesX.size() > 300);
        // 130 bpm is above 120, so tachycardia is "2", the condition is danger, and ttxt shows the
        // third mark, ic_r.
        assertEquals(130, CameraPreview3.pulsecount, 3);
        assertEquals(Arrays.asList("0", "2", "0", "danger"), Arrays.asList(
                CameraPreview3.a, CameraPreview3.t, CameraPreview3.b, CameraPreview3.stat));
        assertEquals(R.drawable.ic_r, mark(Monitering.ttxt));
        assertEquals(R.drawable.ic_g, mark(Monitering.btxt));
        // Still measuring: a slower pulse refreshes the reading.
        Phone.pulse(camera, Phone.steady(80, 14));
        // The beat list holds at most eleven times, so once the slower beats fill it the rate
        // follows to 80 and no flag stays up.
        assertEquals(80, CameraPreview3.pulsecount, 2);
        assertEquals("normal", CameraPreview3.stat);

        screen.findViewById(R.id.bstartm).performClick();
        // A second press on the same button stops the run and turns the torch off.
        assertEquals(1, Monitering.Start);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void framesWithoutAFingerAreNoiseAndGiveNoRate() {
        startMain();
        for (int i = 0; i < 100; i++) {
            // Levels 40 to 59 all lie under FINGER (120), so each of the 100 frames counts as
            // noise, none is plotted and no rate is found.
            Phone.show(MainActivity1.mCamera, 40 + (i % 20));
        }
        assertEquals(100, CameraPreview.Noise);
        assertEquals(0, CameraPreview.pulsecount);
        assertTrue(MainActivity1.seriesX.isEmpty());
        assertEquals(MainActivity1.rootView.getContext().getString(R.string.hello_world),
                MainActivity1.hinttxt.getText().toString());
    }

    @Test
    public void slowAndUnevenPulsesSetTheirFlags() {
        startMain();
        Phone.pulse(MainActivity1.mCamera, Phone.steady(45, 13));
        // 45 bpm is under 50, so bradycardia is "2" and the condition danger.
        assertEquals(45, CameraPreview.pulsecount, 2);
        assertEquals(Arrays.asList("0", "0", "2", "danger"), Arrays.asList(
                CameraPreview.a, CameraPreview.t, CameraPreview.b, CameraPreview.stat));

        MainActivity1.rootView.findViewById(R.id.startmain).performClick();
        long[] uneven = new long[14];
        // Alternating 500 and 1100 ms gives a mean of 800 ms, so 60000 / 800 = 75 bpm; each
        // interval lies 300 ms off that mean, a spread of 300 / 800 = 0.375, past the 0.2 bound
        // for "2".
        for (int i = 0; i < uneven.length; i++) uneven[i] = i % 2 == 0 ? 500 : 1100;
        Phone.pulse(MainActivity1.mCamera, uneven);
        assertEquals(75, CameraPreview.pulsecount, 3);
        assertEquals("2", CameraPreview.a);
        assertEquals("danger", CameraPreview.stat);
    }

    @Test
    public void aWobblyWaveStillCountsEachBeatOnce() {
        startMain();
        Camera camera = MainActivity1.mCamera;
        for (int i = 0; i < 450; i++) {
            // A 66 bpm cosine of amplitude 20 around 190, plus or minus 4 on alternate frames; the
            // mean deviation runs near 40 / π ≈ 13, so a 4-unit flip near a crossing does not by
            // itself pass half the deviation and re-arm.
            double t = i * Phone.FRAME_MS / 1000.0;
            Phone.show(camera, 190 + 20 * Math.cos(2 * Math.PI * t * 66 / 60) + (i % 2 == 0 ? 4 : -4));
        }
        assertEquals(66, CameraPreview.pulsecount, 2);
    }

    /** A second later, the main thread has no graph timer left to run. */
    private static void assertGraphTimerStopped() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Advancing the clock a second makes any pending timer task due; the loop stops after 100
        // tasks, so a timer that keeps reposting itself leaves the looper busy and the assertion
        // fails.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue(looper.isIdle());
    }

    @Test
    public void leavingTheScreenLetsItSleepAndComingBackMeasuresWithOnePreview() {
        ActivityController<MainActivity1> screen = Robolectric.buildActivity(MainActivity1.class).setup();
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        // The screen holds a wake lock while shown; pause must release it and resume take it
        // again.
        assertTrue(awake.isHeld());

        screen.pause();
        assertFalse(awake.isHeld());
        assertGraphTimerStopped();

        screen.resume();
        assertTrue(awake.isHeld());
        FrameLayout frame = MainActivity1.rootView.findViewById(R.id.previewFrame);
        // Exactly one preview sits in the frame after coming back; a second one stacked on the
        // first would fail here.
        assertEquals(1, frame.getChildCount());
        MainActivity1.rootView.findViewById(R.id.startmain).performClick();
        Phone.pulse(MainActivity1.mCamera, Phone.steady(72, 14));
        assertEquals(72, CameraPreview.pulsecount, 2);
    }

    @Test
    public void leavingMonitoringLetsItSleepAndClosingItFreesTheCamera() {
        ActivityController<Monitering> screen = Robolectric.buildActivity(Monitering.class).setup();
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        Camera camera = Monitering.mCamera;

        screen.pause();
        assertFalse(awake.isHeld());
        assertGraphTimerStopped();

        screen.resume();
        assertTrue(awake.isHeld());
        screen.pause().stop().destroy();
        // Destroying the screen must release the camera, so the camera can be opened again.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void withoutABackCameraTheScreensOpenAndStartMeasuresNothing() {
        ShadowCamera.clearCameraInfo();
        startMain();
        assertNull(MainActivity1.mCamera);
        // Without a camera the start press leaves onoff at 1, and below Start at 1, so no frame is
        // measured.
        assertEquals(1, MainActivity1.onoff);
        Monitering screen = Robolectric.buildActivity(Monitering.class).setup().get();
        screen.findViewById(R.id.bstartm).performClick();
        assertNull(Monitering.mCamera);
        assertEquals(1, Monitering.Start);
    }

    @Test
    public void flagRulesAtTheirBounds() {
        // Both bounds are exclusive: 100 and 60 still give "0", while 120 and 50 give "1".
        assertEquals(Arrays.asList("0", "1", "1", "2"), Arrays.asList(CameraPreview.tachycardia(100),
                CameraPreview.tachycardia(101), CameraPreview.tachycardia(120), CameraPreview.tachycardia(121)));
        assertEquals(Arrays.asList("0", "1", "1", "2"), Arrays.asList(CameraPreview.bradycardia(60),
                CameraPreview.bradycardia(59), CameraPreview.bradycardia(50), CameraPreview.bradycardia(49)));
        List<Long> even = Arrays.asList(0L, 1000L, 2000L, 3000L, 4000L);
        // spread's intervals are 850, 1150, 850, 1150: mean 1000, each 150 off, 0.15, so "1";
        // wide's 700 and 1300 give 0.3, so "2"; even's 4 intervals over 4000 ms give 60000 * 4 /
        // 4000 = 60 bpm.
        List<Long> spread = Arrays.asList(0L, 850L, 2000L, 2850L, 4000L);
        List<Long> wide = Arrays.asList(0L, 700L, 2000L, 2700L, 4000L);
        assertEquals(60, CameraPreview.rate(even));
        assertEquals(Arrays.asList("0", "1", "2"), Arrays.asList(CameraPreview.arrhythmia(even),
                CameraPreview.arrhythmia(spread), CameraPreview.arrhythmia(wide)));
    }

    @Test
    public void nativeRedSumOfAFrameOfKnownColours() {
        // 4 x 2 pixels: the left half pure red (Y 81, U 90, V 240), the right half black.
        byte[] frame = {81, 81, 16, 16, 81, 81, 16, 16, (byte) 240, 90, (byte) 128, (byte) 128};
        // The 4 x 2 frame is eight luma bytes and then one row of interleaved chroma pairs, each
        // pair shared by a 2 x 2 block; the tolerance of 4 * 2 allows one unit of rounding per
        // pixel.
        assertEquals(4 * 255, new NativeCall().decodeYUV420SPtoRedSum(frame, 4, 2), 4 * 2);
        // An all-white frame: Y 235.
        byte[] white = new byte[12];
        Arrays.fill(white, 0, 8, (byte) 235);
        Arrays.fill(white, 8, 12, (byte) 128);
        // Neutral chroma with bright luma gives full red on all eight pixels, again within one
        // unit per pixel.
        assertEquals(8 * 255, new NativeCall().decodeYUV420SPtoRedSum(white, 4, 2), 8);
    }
}
