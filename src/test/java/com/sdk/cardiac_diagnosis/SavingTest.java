/*
 * Tests that the measuring screens save readings: MainActivity1 and Monitering are started, fed a
 * simulated pulse through Phone.pulse, and their save button or record toggle is pressed. rows()
 * reads the table back and assertPicture checks the saved screenshot, its media-scanner entry and
 * the toast. The toggle tests answer the screen-capture request with a granted token or a refusal
 * and follow the MediaRecorder through prepared, recording and initial states.
 */
package com.sdk.cardiac_diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavingTest {

    /**
     * The host's part: Robolectric has no screen-capture service, so a granted capture carries
     * this stand-in for the system's capture token.
     */
    static class CaptureToken extends IMediaProjection.Stub {
        /**
         * Set by stop(), so a test can see that ending a recording also ended the capture.
         */
        boolean stopped;
        @Override public void start(IMediaProjectionCallback callback) {}
        @Override public void stop() { stopped = true; }
        @Override public boolean canProjectAudio() { return false; }
        @Override public boolean canProjectVideo() { return true; }
        @Override public boolean canProjectSecureVideo() { return false; }
        /**
         * Flags pass through unchanged and isValid answers true, so the screen sees a usable
         * capture.
         */
        @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
        @Override public void registerCallback(IMediaProjectionCallback callback) {}
        @Override public void unregisterCallback(IMediaProjectionCallback callback) {}
        @Override public android.app.ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        @Override public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie cookie) {}
        @Override public int getTaskId() { return -1; }
        @Override public void setTaskId(int taskId) {}
        @Override public boolean isValid() { return true; }
        @Override public void notifyVirtualDisplayCreated(int displayId) {}
    }

    @Before
    public void setUp() {
        // Gives each test a back camera and resets the static flags and counters that the screens
        // keep and the tests read.
        Phone.start();
    }

    /** Each saved row as "M_dt pulse a t b state precise". */
    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        DbOpenHelper db = new DbOpenHelper(RuntimeEnvironment.getApplication()).open();
        Cursor c = db.getAllColumns();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder(c.getString(0));
            // Columns 0 to 6 are joined with spaces; the precise flag reads back as "1" or "0", as
            // the expected rows show.
            for (int i = 1; i < 7; i++) row.append(' ').append(c.getString(i));
            rows.add(row.toString());
        }
        db.close();
        return rows;
    }

    /**
     * The picture is named after the row's time, must be as wide as the screen's decor view, and
     * must have reached the media scanner.
     */
    private static void assertPicture(String time, Activity screen) {
        File picture = Phone.dcim(time + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath());
        assertNotNull(bitmap);
        assertEquals(screen.getWindow().getDecorView().getWidth(), bitmap.getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getAbsolutePath()));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveButtonStoresThePreciseReadingAndThePicture() {
        MainActivity1 screen = Robolectric.buildActivity(MainActivity1.class).setup().get();
        MainActivity1.rootView.findViewById(R.id.startmain).performClick();
        // At 72 bpm each period is 60000/72 = 833 ms, about 25 frames of 33 ms, so 14 beats feed
        // some 354 frames, about 11.7 s of clock, before saving.
        Phone.pulse(MainActivity1.mCamera, Phone.steady(72, 14));

        MainActivity1.rootView.findViewById(R.id.button1).performClick();

        List<String> rows = rows();
        assertEquals(1, rows.size());
        // The first 19 characters are the yyyy-MM-dd HH:mm:ss save time, which the test can't know
        // ahead, so it is read from the row and the rest is checked.
        String time = rows.get(0).substring(0, 19);
        // The pulse must match what CameraPreview counted; this screen stores t 0, state normalj
        // and precise 1.
        assertEquals(time + " " + CameraPreview.pulsecount + " 0 0 0 normalj 1", rows.get(0));
        assertPicture(time, screen);
        // Saving also puts the hint text back to the hello_world string.
        assertEquals(screen.getString(R.string.hello_world), MainActivity1.hinttxt.getText().toString());
    }

    @Test
    public void moniteringSaveButtonStoresThePreciseReadingAndThePicture() {
        Monitering screen = Robolectric.buildActivity(Monitering.class).setup().get();
        screen.findViewById(R.id.bstartm).performClick();
        // At 112 bpm each period is 60000/112 = 535 ms, about 16 frames, over 20 beats.
        Phone.pulse(Monitering.mCamera, Phone.steady(112, 20));

        screen.findViewById(R.id.button1m).performClick();

        List<String> rows = rows();
        assertEquals(1, rows.size());
        String time = rows.get(0).substring(0, 19);
        // At this rate Monitering stores t 1 and state caution, still precise.
        assertEquals(time + " " + CameraPreview3.pulsecount + " 0 1 0 caution 1", rows.get(0));
        assertPicture(time, screen);
        // Saving clears the info text.
        assertEquals("", Monitering.infor.getText().toString());
    }

    @Test
    public void saveWithNoReadingSavesNothing() {
        Robolectric.buildActivity(MainActivity1.class).setup();
        // Neither screen was started, so no reading exists when each save button is pressed.
        MainActivity1.rootView.findViewById(R.id.button1).performClick();
        Monitering screen = Robolectric.buildActivity(Monitering.class).setup().get();
        screen.findViewById(R.id.button1m).performClick();

        assertTrue(rows().isEmpty());
        // Not even the picture folder is made, and no toast is shown.
        assertFalse(Phone.dcim("").exists());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static ShadowMediaRecorder recorder(Monitering screen) {
        // mMediaRecorder is private, so reflection reads it to reach its shadow's state and output
        // path.
        return shadowOf((MediaRecorder) ReflectionHelpers.getField(screen, "mMediaRecorder"));
    }

    @Test
    public void recordToggleRecordsTheScreenAndStoresTheReading() {
        Monitering screen = Robolectric.buildActivity(Monitering.class).setup().get();
        // The first click prepares the recorder and asks for screen capture with
        // startActivityForResult; nothing records yet.
        screen.findViewById(R.id.toggle).performClick();
        ShadowMediaRecorder recorder = recorder(screen);
        assertEquals(ShadowMediaRecorder.STATE_PREPARED, recorder.getState());
        String name = new File(recorder.getOutputPath()).getName();
        assertEquals(Phone.dcim(name).getPath(), recorder.getOutputPath());
        // The name is 14 digits, the save time without separators.
        assertTrue(name.matches("\\d{14}\\.mp4"));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(request);

        CaptureToken token = new CaptureToken();
        Intent granted = new Intent();
        android.os.Bundle extras = new android.os.Bundle();
        // A granted result carries the capture token as a binder under this extra key;
        // receiveResult delivers it to the screen as an activity result.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        granted.putExtras(extras);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, granted);
        // Recording starts only once the grant arrives.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());

        Phone.pulse(Monitering.mCamera, Phone.steady(72, 14));
        // The second click ends the recording: the recorder is reset, the token stopped and the
        // reading stored.
        screen.findViewById(R.id.toggle).performClick();

        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
        assertTrue(token.stopped);
        List<String> rows = rows();
        assertEquals(1, rows.size());
        // Video and row share one time: the 19-character M_dt without dashes, spaces and colons
        // equals the file name's first 14 characters.
        assertEquals(name.substring(0, 14), rows.get(0).substring(0, 19).replaceAll("[- :]", ""));
        // A recorded reading is saved with state normal and precise 0, so the records list opens
        // its video.
        assertTrue(rows.get(0).endsWith(" " + CameraPreview3.pulsecount + " 0 0 0 normal 0"));
        assertEquals(1, Monitering.Start);
    }

    @Test
    public void refusedCaptureRollsTheRecordingBack() {
        Monitering screen = Robolectric.buildActivity(Monitering.class).setup().get();
        ToggleButton toggle = screen.findViewById(R.id.toggle);
        toggle.performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();

        // A refusal comes back as RESULT_CANCELED with no data.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertEquals("User cancelled", ShadowToast.getTextOfLatestToast());
        // The screen undoes the first click: toggle unchecked, Start back to 1, flash off and the
        // recorder in its initial state.
        assertFalse(toggle.isChecked());
        assertEquals(1, Monitering.Start);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Monitering.mCamera.getParameters().getFlashMode());
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder(screen).getState());
    }
}
