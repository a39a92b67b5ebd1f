/*
 * Tests the saved-records screens against rows written straight into the database through
 * Phone.record. Each test builds List_activit fresh and checks the rows' marks, order and text.
 * tap() drives a row's dialog: the positive button deletes the record and the negative one starts
 * ImageActivity on the record's file. ImageActivity is then built directly on a picture, a video
 * and a missing path to check what its viewer layout holds.
 */
package com.sdk.cardiac_diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Builds and resumes the records screen, so the list holds whatever rows were saved before the
     * call; call it only after Phone.record.
     */
    private static ListView list() {
        return Robolectric.buildActivity(List_activit.class).setup().get()
                .findViewById(R.id.listview1);
    }

    /**
     * state is the colour mark, type the precise-or-video mark, title the pulse plus " bpm", and
     * time the M_dt text that Phone.record returned.
     */
    private static void assertRow(ListView list, int position, int state, int type, String title,
                                  String time) {
        ListViewItem item = (ListViewItem) list.getItemAtPosition(position);
        assertEquals(state, item.getIcon());
        assertEquals(type, item.getIcon1());
        assertEquals(title, item.getTitle());
        assertEquals(time, item.getDesc());
    }

    /** Taps a row and one of the dialog's buttons. */
    private static void tap(ListView list, int position, int button) {
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs the work the click posted, so the list and the
        // started-activity queue are current when the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTheRecordsNewestFirstWithTheirMarks() {
        String normal = Phone.record(3000, 72, "0", "0", "0", "normalj", true);
        String caution = Phone.record(2000, 112, "0", "1", "0", "caution", false);
        String danger = Phone.record(1000, 130, "0", "2", "0", "dangerj", true);
        // This row has t "0" yet is expected with ic_r, so the colour follows the state text, not
        // t; precise false gives ic_video.
        String video = Phone.record(10, 45, "0", "0", "2", "danger", false);

        ListView list = list();

        // The records are 3000, 2000, 1000 and 10 minutes old, so newest first puts the 10-minute
        // one at position 0 and the 72 bpm one last.
        assertEquals(4, list.getCount());
        assertRow(list, 0, R.drawable.ic_r, R.drawable.ic_video, "45 bpm", video);
        assertRow(list, 1, R.drawable.ic_r, R.drawable.ic_precise, "130 bpm", danger);
        assertRow(list, 2, R.drawable.ic_y, R.drawable.ic_video, "112 bpm", caution);
        assertRow(list, 3, R.drawable.ic_g, R.drawable.ic_precise, "72 bpm", normal);
    }

    @Test
    public void anEmptyListSaysSo() {
        assertEquals(0, list().getCount());
        assertEquals("Save data not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteTakesTheRecordOutOfTheDatabaseAndTheList() {
        String kept = Phone.record(20, 72, "0", "0", "0", "normalj", true);
        Phone.record(10, 80, "0", "0", "0", "normal", false);
        ListView list = list();

        // Position 0 is the newer 80 bpm record, so deleting it must leave the 20-minute one, both
        // on screen and as the table's only row.
        tap(list, 0, AlertDialog.BUTTON_POSITIVE);

        assertEquals(1, list.getCount());
        assertEquals(kept, ((ListViewItem) list.getItemAtPosition(0)).getDesc());
        // A new helper reads the table again, so this checks the stored rows and not just the
        // adapter.
        Cursor c = new DbOpenHelper(RuntimeEnvironment.getApplication()).open().getAllColumns();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(kept, c.getString(0));
        c.close();
    }

    @Test
    public void graphViewOpensThePictureOfAPreciseRecordAndTheVideoOfAnother() {
        String video = Phone.record(20, 72, "0", "0", "0", "normal", false);
        String precise = Phone.record(10, 80, "0", "0", "0", "normalj", true);
        ListView list = list();

        // Row 0 is the newer, precise record, which opens its picture: the M_dt text plus .jpg.
        tap(list, 0, AlertDialog.BUTTON_NEGATIVE);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Phone.dcim(precise + ".jpg").getPath(), opened.getStringExtra("path"));

        // Row 1 is not precise, so it opens a video named after M_dt without dashes, spaces or
        // colons: 19 characters become 14 digits before .mp4.
        tap(list, 1, AlertDialog.BUTTON_NEGATIVE);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Phone.dcim(video.replaceAll("[- :]", "") + ".mp4").getPath(),
                opened.getStringExtra("path"));
    }

    /**
     * Passes the path in the same "path" extra the list uses and returns the activity's viewer
     * layout.
     */
    private static LinearLayout viewer(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("path", file.getPath());
        return Robolectric.buildActivity(ImageActivity.class, intent).setup().get()
                .findViewById(R.id.viewer);
    }

    @Test
    public void imageActivityShowsThePicturePlaysTheVideoOrSaysNotFound() throws Exception {
        Phone.dcim("").mkdirs();
        File picture = Phone.dcim("2026-12-01 10:00:00.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        LinearLayout viewer = viewer(picture);
        // A picture puts an ImageView first in the viewer, holding the decoded 30 by 20 bitmap.
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) viewer.getChildAt(0)).getDrawable();
        assertNotNull(shown.getBitmap());
        assertEquals(30, shown.getBitmap().getWidth());

        File video = Phone.dcim("20261201100000.mp4");
        assertTrue(video.createNewFile());
        viewer = viewer(video);
        assertEquals(video.getPath(), shadowOf((VideoView) viewer.getChildAt(0)).getVideoPath());

        // With no file at the path, the viewer stays empty and a toast says so.
        viewer = viewer(Phone.dcim("20261201110000.mp4"));
        assertEquals(0, viewer.getChildCount());
        assertEquals("File not found.", ShadowToast.getTextOfLatestToast());
    }
}
