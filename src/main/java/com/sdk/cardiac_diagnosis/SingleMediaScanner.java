package com.sdk.cardiac_diagnosis;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Hands one saved file to the system's media scanner, so that the gallery shows it.
 */
public class SingleMediaScanner {

    public SingleMediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
