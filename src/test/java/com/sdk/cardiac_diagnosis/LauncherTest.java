/*
 * Finds the launcher entries by asking the package manager for this package's activities that
 * handle MAIN with LAUNCHER. Each one is built through its full start-up, checked for a laid-out
 * window, drawn into a bitmap saved as a PNG, and taken down again. The entries' labels, once
 * sorted, must be exactly the five expected.
 */
package com.sdk.cardiac_diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Starts the app as a phone's launcher does: each MAIN/LAUNCHER entry of the manifest, with a back
 * camera and two saved readings, and writes a picture of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachLauncherEntryOpensItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Phone.start();
        DbOpenHelper db = new DbOpenHelper(context).open();
        // One reading a day old (86400000 ms) and one from now, so screens that list or chart
        // records have something to show.
        db.insertColumn(new Date(System.currentTimeMillis() - 86400000L), 72, "0", "0", "0", "normalj", true);
        db.insertColumn(new Date(), 112, "0", "1", "0", "caution", false);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        List<String> labels = new ArrayList<>();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (ResolveInfo entry : pm.queryIntentActivities(main, 0)) {
            ActivityInfo info = entry.activityInfo;
            labels.add(info.loadLabel(pm).toString());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class),
                    new Intent(main).setClassName(info.packageName, info.name)).setup();
            View screen = controller.get().getWindow().getDecorView();
            // The class name is the failure message, naming the screen that had no size; a zero
            // size would also make createBitmap throw.
            assertTrue(info.name, screen.getWidth() > 0 && screen.getHeight() > 0);
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                    Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream(new File(dir,
                    info.name.substring(info.name.lastIndexOf('.') + 1) + ".png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each screen is taken down before the next is built, so no two screens are running at
            // once.
            controller.pause().stop().destroy();
        }
        // Sorting in natural order makes the check independent of the order of the manifest
        // entries.
        labels.sort(null);
        assertEquals(List.of("Heart Info", "History", "Monitoring", "Pulse", "Records"), labels);
    }
}
