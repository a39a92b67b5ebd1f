/*
 * Seeds records through Phone.record at ages on either side of each window's edge, then reads them
 * back through DbOpenHelper's queries, whose cursors carry the record's time string in column 0.
 * The first test checks which rows each window returns, in what order, and what delete and
 * deleteAll remove; the second checks that insertColumn reports whether a row went in.
 */
package com.sdk.cardiac_diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbOpenHelperTest {
    /**
     * A day as 24 * 60 = 1440; every record age below is a multiple of it, give or take one.
     */
    private static final long DAY = 24 * 60;

    /**
     * Drains the cursor into a list of its first column and closes it, so no query in a test
     * leaves a cursor open.
     */
    private static List<String> times(Cursor c) {
        List<String> times = new ArrayList<>();
        while (c.moveToNext()) times.add(c.getString(0));
        c.close();
        return times;
    }

    @Test
    public void windowsOrdersAndDeletes() {
        String inWeek = Phone.record(7 * DAY - 1, 72, "0", "0", "0", "normal", true);
        String outOfWeek = Phone.record(7 * DAY + 1, 72, "0", "0", "0", "normal", true);
        String inMonth = Phone.record(30 * DAY - 1, 72, "0", "0", "0", "normal", true);
        String inYear = Phone.record(365 * DAY - 1, 72, "0", "0", "0", "normal", true);
        String older = Phone.record(365 * DAY + 1, 72, "0", "0", "0", "normal", true);
        DbOpenHelper db = new DbOpenHelper(RuntimeEnvironment.getApplication()).open();

        assertEquals(Arrays.asList(inWeek), times(db.getColumns(7)));
        // A span other than 7, 30 or 365 is expected to give back the week's rows.
        assertEquals(Arrays.asList(inWeek), times(db.getColumns(90)));
        // The windows and getAllColumns list oldest first, while getAllColumns_D lists newest
        // first.
        assertEquals(Arrays.asList(inMonth, outOfWeek, inWeek), times(db.getColumns(30)));
        assertEquals(Arrays.asList(inYear, inMonth, outOfWeek, inWeek), times(db.getColumns(365)));
        assertEquals(Arrays.asList(older, inYear, inMonth, outOfWeek, inWeek), times(db.getAllColumns()));
        assertEquals(Arrays.asList(inWeek, outOfWeek, inMonth, inYear, older), times(db.getAllColumns_D()));

        db.delete(inMonth);
        assertEquals(Arrays.asList(inWeek, outOfWeek, inYear, older), times(db.getAllColumns_D()));
        db.deleteAll();
        assertTrue(times(db.getAllColumns()).isEmpty());
    }

    @Test
    public void insertSaysWhetherTheRowWentIn() {
        DbOpenHelper db = new DbOpenHelper(RuntimeEnvironment.getApplication()).open();
        assertTrue(db.insertColumn(new Date(), 72, "0", "0", "0", "normal", true));
        // A null arrhythmia flag makes insertColumn return false and add no row, so only the first
        // insert is counted.
        assertFalse(db.insertColumn(new Date(), 72, null, "0", "0", "normal", true));
        assertEquals(1, times(db.getAllColumns()).size());
    }
}
