/*
 * Runs a live monitoring screen that opens the back camera, lights its torch while a measurement
 * runs, shows a CameraPreview3 in previewFrame, and redraws graphView1 from the static seriesX
 * list on a main-thread handler loop. Three buttons share one click listener: one starts and stops
 * a measurement, one also records the screen to an MP4 through MediaProjection and MediaRecorder,
 * and one saves the reading with a JPEG screenshot. State is shared with other classes through
 * public static fields, and every start or stop path resets the same set: Start, seriesX, the
 * dataCount counters and CameraPreview3.s. Screen recording needs the order initRecorder,
 * shareScreen, permission result, createVirtualDisplay, then mMediaRecorder.start.
 */
package com.sdk.cardiac_diagnosis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class Monitering extends Activity{
    /**
     * seriesX is the list plotted here: the timer copies it into exampleSeries1, and each start or
     * stop replaces it with an empty list so the graph clears. seriesY and seriesZ are only reset,
     * in onBackPressed.
     */
    public static List<GraphViewData> seriesX;
    public static List<GraphViewData> seriesY;
    public static List<GraphViewData> seriesZ;
    public static List<GraphViewData> seriesW;

    /**
     * exampleSeries1 is added to graphView1 in onCreate and refilled from seriesX on every timer
     * tick.
     */
    private static GraphViewSeries exampleSeries1;
    private static GraphViewSeries exampleSeries2;
    private static GraphViewSeries exampleSeries3;
    private static GraphViewSeries exampleSeries4;

    public static GraphView graphView1;
    public static GraphView graphView2;
    public static GraphView graphView3;
    public static GraphView graphView4;

    public static TextView plustxt;
    public static TextView atxt;
    public static TextView btxt;
    public static TextView ttxt;
    public static TextView stxt;
    public static TextView infor;
    public static TextView mintxt;
    public static TextView hinttxt;
    public static TextView timetxt;
    public static TextView ptxt;
    public static TextView midtxt;

    /**
     * Start is 0 while a measurement runs and 1 otherwise. The buttons, onActivityResult and
     * onBackPressed set it.
     */
    public static int Start = 1;
    public static int Fonoff = 1;
    public static int[] sensorA = new int[1000];
    /**
     * These counters are zeroed together with seriesX whenever a measurement starts or stops.
     */
    public static int dataCount1, dataCount2, dataCount3;
    public static double sensorW, sensorX, sensorY, sensorZ;
    /**
     * parameters is read from whichever camera instance is current and reused to switch the torch.
     * If no camera opened, the flash calls throw, and the surrounding catch blocks handle the
     * exception.
     */
    public static Camera.Parameters parameters;
    public static Camera mCamera;
    private static CameraPreview3 mPreview;
    public static View rootView;
    private static Context context;
    private static PowerManager pm;
    private static PowerManager.WakeLock wakeLock;
    public static ProgressBar mProgress;
    private ToggleButton bt_bstart1;
    public static ImageView imageViewDisplaySpectrum;
    private static FrameLayout previewFrame;
    /**
     * capView is the window's decor view, so a screenshot covers the whole window.
     */
    static View capView;
    private static final String TAG = null;
    /**
     * This code is passed to startActivityForResult, but onActivityResult branches on resultCode
     * alone.
     */
    private static final int REQUEST_CODE = 1000;

    /**
     * The helper is opened just before each insert and closed right after it.
     */
    private static DbOpenHelper mDbOpenHelper;
    /**
     * dt is taken when recording starts. The same instant names the MP4 and becomes the database
     * row's time when recording stops, so the two match.
     */
    private Date dt;

    private MediaProjectionManager mProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjectionCallback mMediaProjectionCallback;
    private MediaRecorder mMediaRecorder;
    /**
     * These defaults are overwritten in onCreate with the real display size. The same values size
     * both the video and the virtual display.
     */
    private static int DISPLAY_WIDTH = 720;
    private static int DISPLAY_HEIGHT = 1280;
    private ToggleButton mToggleButton;
    private int mScreenDensity;
    /**
     * The handler is created with the activity on the main thread, so the timer's graph updates
     * run on the UI thread.
     */
    private final Handler mHandler = new Handler();
    private Runnable mTimer1;
    /**
     * filename holds the yyyyMMddHHmmss stamp of the current recording. initRecorder writes to
     * filename.mp4, and the stop path rebuilds that same path to scan it.
     */
    private String filename = "";

    public int mPrevTimeout;


    /**
     * onStop runs when the projection ends from outside this class. If recording is still on, it
     * unchecks the toggle and stops and resets the recorder. Nulling mMediaProjection before
     * stopScreenSharing makes destroyMediaProjection skip unregistering and stopping a projection
     * that has already ended.
     */
    private class MediaProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            if (mToggleButton.isChecked()) {
                mToggleButton.setChecked(false);
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                Log.v(TAG, "Recording Stopped");
            }
            mMediaProjection = null;
            stopScreenSharing();
        }
    }

    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    /**
     * The running API level is read once. It gates the projection calls, which need Lollipop, and
     * the preview background calls.
     */
    final int sdk = Build.VERSION.SDK_INT;

    /**
     * One listener serves all three buttons and picks the action by view id. Each branch catches
     * its own exceptions, so a failure only logs a stack trace.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The measure button: checked starts a measurement, unchecked stops it. No
                // recording or saving happens on this path.
                case R.id.bstartm:
                    if (((ToggleButton) v).isChecked()) {
                        try {
                            // The camera is reopened on demand, because onBackPressed and
                            // onDestroy null it through releaseCamera.
                            if (mCamera == null) {
                                mCamera = getCameraInstance();
                                if (mCamera != null) {
                                    parameters = mCamera.getParameters();
                                }
                            }
                            parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                            mCamera.setParameters(parameters);
                            // Clearing Start, the series, the counters and CameraPreview3.s
                            // together lets a new measurement begin from an empty graph. Only this
                            // start path also zeroes CameraPreview3.Noise.
                            Start = 0;
                            CameraPreview3.Noise = 0;
                            seriesX = new ArrayList<GraphViewData>();
                            dataCount1 = dataCount2 = dataCount3 = 0;
                            CameraPreview3.s = 0;
                            bt_bstart1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recordstop, 0, 0, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The stop path repeats the same resets, so no points are left over
                            // for the next start.
                            Start = 1;
                            parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                            mCamera.setParameters(parameters);
                            seriesX = new ArrayList<GraphViewData>();
                            dataCount1 = dataCount2 = dataCount3 = 0;
                            CameraPreview3.s = 0;
                            bt_bstart1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_start, 0, 0, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // The record toggle: checked starts a measurement plus screen recording, unchecked
                // stops both and stores the reading.
                case R.id.toggle:
                    try {
                        // MediaProjection exists only from Lollipop on; older devices get a toast
                        // and nothing starts.
                        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                            if (((ToggleButton) v).isChecked()) {
                                if (mCamera == null) {
                                    mCamera = getCameraInstance();
                                    if (mCamera != null) {
                                        parameters = mCamera.getParameters();
                                    }
                                }
                                // create new Date object
                                dt = new Date();

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                filename = simpleDateFormat.format(dt);
                                // initRecorder must come before shareScreen: the recorder has to
                                // be prepared so that its surface exists when the virtual display
                                // is created and start is called.
                                initRecorder(capView, filename);
                                // When no projection is held, shareScreen asks the user for
                                // capture permission and returns at once. Recording then begins in
                                // onActivityResult, while the torch and resets below run right
                                // away.
                                shareScreen();
                                parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                                mCamera.setParameters(parameters);
                                Start = 0;
                                seriesX = new ArrayList<GraphViewData>();
                                dataCount1 = dataCount2 = dataCount3 = 0;
                                CameraPreview3.s = 0;
                                mToggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recordstop, 0, 0, 0);
                            } else {
                                // The measurement resets sit in their own try, so a camera failure
                                // does not skip stopping the recorder below.
                                try {
                                    Start = 1;
                                    parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                                    mCamera.setParameters(parameters);
                                    seriesX = new ArrayList<GraphViewData>();
                                    dataCount1 = dataCount2 = dataCount3 = 0;
                                    CameraPreview3.s = 0;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // stop followed by reset returns the recorder to its idle state,
                                // so initRecorder can configure it again on the next start.
                                mMediaRecorder.stop();
                                mMediaRecorder.reset();
                                Log.v(TAG, "Stopping Recording");
                                stopScreenSharing();

                                // A pulsecount of 0 means no reading exists. Then no row is
                                // inserted and the video is not scanned, though the file was still
                                // recorded. This path passes false as the last insert argument,
                                // and the save button passes true.
                                if (CameraPreview3.pulsecount != 0) {
                                    mDbOpenHelper.open();
                                    if (mDbOpenHelper.insertColumn(dt, CameraPreview3.pulsecount, CameraPreview3.a, CameraPreview3.t, CameraPreview3.b, CameraPreview3.stat, false)) {
                                        Toast.makeText(Monitering.this, "Saved", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(Monitering.this, "save fail", Toast.LENGTH_SHORT).show();
                                    }
                                    mDbOpenHelper.close();

                                    // This rebuilds exactly the path that initRecorder gave the
                                    // recorder, from the same filename.
                                    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Cardiac_diagnosis");
                                    // Create a media file name
                                    File mediaFile = new File(mediaStorageDir.getPath() + File.separator + filename + ".mp4");
                                    //add to gallery
                                    new SingleMediaScanner(context, mediaFile);
                                }
                                infor.setText("");
                                mToggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_record, 0, 0, 0);
                            }
                        } else {
                            Toast.makeText(Monitering.this, "Android OS version of this device is not supported.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // The save button stores the current reading under the current time and saves a
                // screenshot named by that time. Nothing happens when pulsecount is 0.
                case R.id.button1m:
                    try {
                        if (CameraPreview3.pulsecount != 0) {
                            mDbOpenHelper.open();
                            Date date = new Date();
                            // This string, colons and space included, becomes the JPEG file name
                            // in screenshot.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String name = simpleDateFormat.format(date);
                            if (mDbOpenHelper.insertColumn(date, CameraPreview3.pulsecount, CameraPreview3.a, CameraPreview3.t, CameraPreview3.b, CameraPreview3.stat, true)) {
                                Toast.makeText(Monitering.this, "Saved", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Monitering.this, "save fail", Toast.LENGTH_SHORT).show();
                            }
                            mDbOpenHelper.close();
                            try {
                                // infor holds the timestamp only for the duration of the
                                // screenshot call and is emptied right after it.
                                infor.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                                screenshot(capView, name);
                                infor.setText("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Leaving by back stops any measurement, clears the series and counters, and releases the
     * camera before finishing.
     */
    @Override
    public void onBackPressed() {
        Start = 1;
        seriesX = new ArrayList<GraphViewData>();
        seriesY = new ArrayList<GraphViewData>();
        seriesZ = new ArrayList<GraphViewData>();
        dataCount1 = dataCount2 = dataCount3 = 0;
        CameraPreview3.s = 0;
        releaseCamera();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_monitering);

        // The decor view is kept for screenshots, which capture the whole window and not just the
        // content layout.
        capView = this.getWindow().getDecorView();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The real display size replaces the defaults, so the recording and the virtual display
        // match the screen. For example, a 1080×1920 screen gives a 1080×1920 video.
        DISPLAY_WIDTH = size.x;
        DISPLAY_HEIGHT = size.y;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;

        // A single recorder is reused for every recording and released in onDestroy.
        mMediaRecorder = new MediaRecorder();

        bt_bstart1 = findViewById(R.id.bstartm);
        mToggleButton = findViewById(R.id.toggle);
        Button saveButton = findViewById(R.id.button1m);


        // The projection manager is fetched only where it exists. The toggle branch checks the
        // same API level before shareScreen uses it.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        // The static context lets the static screenshot method hand a Context to
        // SingleMediaScanner.
        context = this;

        graphView1 = new LineGraphView(this, "GraphPlusView");
        imageViewDisplaySpectrum = new ImageView(this);

        // CameraPreview3 receives the camera even when it is null, which happens when no back
        // camera could be opened.
        mCamera = getCameraInstance();
        if (mCamera != null) {
            parameters = mCamera.getParameters();
        }

        mPreview = new CameraPreview3(this, mCamera);
        infor = new TextView(this);
        mintxt = new TextView(this);
        midtxt = new TextView(this);
        hinttxt = new TextView(this);
        timetxt = new TextView(this);
        plustxt = new TextView(this);
        ptxt = new TextView(this);
        atxt = new TextView(this);
        btxt = new TextView(this);
        ttxt = new TextView(this);
        stxt = new TextView(this);
        mDbOpenHelper = new DbOpenHelper(this);

        atxt.setCompoundDrawablesWithIntrinsicBounds(0,  R.drawable.ic_white , 0, 0);//left,top,right,bottom
        atxt.setText(R.string.arrhyth);
        btxt.setCompoundDrawablesWithIntrinsicBounds(0,  R.drawable.ic_white , 0, 0);//left,top,right,bottom
        btxt.setText(R.string.brady);
        ttxt.setCompoundDrawablesWithIntrinsicBounds(0,  R.drawable.ic_white , 0, 0);//left,top,right,bottom
        ttxt.setText(R.string.tachy);
        stxt.setCompoundDrawablesWithIntrinsicBounds(0,  R.drawable.ic_white , 0, 0);//left,top,right,bottom
        stxt.setText("Condition");

        hinttxt.setText(R.string.ifm);

        //keep the screen while monitering
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A full wake lock keeps the screen on while monitoring. It is acquired in onResume and
        // released in onPause.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

        // Each tick copies seriesX into an array, replaces the graph series data with it, and
        // reposts itself with no delay. The graph therefore redraws every time the main looper
        // reaches the tick, until removeCallbacks is called.
        mTimer1 = new Runnable() {
            @Override
            public void run() {
                GraphViewData[] dataA = new GraphViewData[seriesX.size()];
                seriesX.toArray(dataA);
                exampleSeries1.resetData(dataA);
                mHandler.post(this);
            }
        };
        // onResume replaces this chain with its own before its first run, which would need
        // seriesX and exampleSeries1, assigned below.
        mHandler.postDelayed(mTimer1, 100);

        seriesX = new ArrayList<GraphViewData>();
        exampleSeries1 = new GraphViewSeries(new GraphViewData[]{});
        graphView1.addSeries(exampleSeries1);
        graphView1.setViewPort(0, 0);
        graphView1.setScalable(false);
        graphView1.getGraphViewStyle().setNumVerticalLabels(0);


        LinearLayout graphLayout = findViewById(R.id.gm);
        LinearLayout cautionLayout = findViewById(R.id.cautionm);
        LinearLayout informationLayout = findViewById(R.id.information);
        LinearLayout bpm = findViewById(R.id.bpm_m);
        mintxt.setGravity(Gravity.CENTER);
        midtxt.setGravity(Gravity.CENTER);
        hinttxt.setGravity(Gravity.CENTER);
        hinttxt.setTextSize(15);

        // With weight 1 on each view, the views given this param share their parent's free space
        // equally, so the four caution labels get the same size.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,   // 跟layout_width一樣
                LinearLayout.LayoutParams.WRAP_CONTENT);   // 跟layout_height一樣
        param.weight = 1;   // 跟layout_weight一樣

        ptxt.setTextSize(40);
        ptxt.setGravity(Gravity.CENTER);
        atxt.setGravity(Gravity.CENTER);
        btxt.setGravity(Gravity.CENTER);
        ttxt.setGravity(Gravity.CENTER);
        stxt.setGravity(Gravity.CENTER);

        ptxt.setLayoutParams(param);
        atxt.setLayoutParams(param);
        btxt.setLayoutParams(param);
        ttxt.setLayoutParams(param);
        stxt.setLayoutParams(param);

        bpm.addView(ptxt);
        bpm.addView(mintxt);
        cautionLayout.addView(atxt);
        cautionLayout.addView(btxt);
        cautionLayout.addView(ttxt);
        cautionLayout.addView(stxt);
        informationLayout.addView(infor);
        informationLayout.addView(hinttxt);

        mProgress = findViewById(R.id.progress_barm);
        graphLayout.addView(graphView1);
        previewFrame = findViewById(R.id.previewFrameM);


        // setBackground only exists from Jelly Bean on, so older devices use
        // setBackgroundDrawable. setClipToOutline clips the preview to the oval background's
        // outline.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN){
            mPreview.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.oval));
        } else {
            mPreview.setBackground(ContextCompat.getDrawable(context, R.drawable.oval));
            mPreview.setClipToOutline(true);
        }

        previewFrame.addView(mPreview);
        bt_bstart1.setOnClickListener(mClickListener);
        mToggleButton.setOnClickListener(mClickListener);
        saveButton.setOnClickListener(mClickListener);

    }

    /**
     * Zeroing CameraPreview3.Count and start while hidden, releasing the wake lock that onResume
     * took, and stopping the redraw loop keep these three in step with onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        CameraPreview3.Count = 0;
        CameraPreview3.start = 0;
        wakeLock.release();
        mHandler.removeCallbacks(mTimer1);
    }

    /**
     * If the camera was released, a new preview is built around a freshly opened camera and added
     * to the frame again. The oval background is applied the same way onCreate does it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCamera == null) {
            mCamera = getCameraInstance();
            mPreview = new CameraPreview3(this, mCamera);
            if (sdk < Build.VERSION_CODES.JELLY_BEAN){
                mPreview.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.oval));
            } else {
                mPreview.setBackground(ContextCompat.getDrawable(context, R.drawable.oval));
                mPreview.setClipToOutline(true);
            }
            previewFrame.addView(mPreview);
        }
        wakeLock.acquire();

        // Replaces the chain that onCreate started, so one timer runs while the screen is shown.
        mHandler.removeCallbacks(mTimer1);
        mTimer1 = new Runnable() {
            @Override
            public void run() {
                GraphViewData[] dataA = new GraphViewData[seriesX.size()];
                seriesX.toArray(dataA);
                exampleSeries1.resetData(dataA);
                mHandler.post(this);
            }
        };
        mHandler.postDelayed(mTimer1, 100);

    }

    /**
     * The preview callback is cleared first so no frame arrives during release, and the holder
     * callback is removed so the preview stops using this camera. Nulling both fields makes
     * onResume and the buttons reopen the camera.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            if (mPreview != null) {
                mPreview.getHolder().removeCallback(mPreview);
            }
            mCamera.release();
            mCamera = null;
            mPreview = null;
        }
    }

    /**
     * Walks every camera id and opens the first back-facing one. It returns null when there is
     * none or when open throws, and the exception is only logged.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            CameraInfo info = new CameraInfo();

            int numberOfCameras = Camera.getNumberOfCameras();

            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
                    c = Camera.open(i);
                    if (c != null) {
                        return c;
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Camera is not available: " + e.getMessage());
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Saves the view's drawing-cache bitmap as a quality-100 JPEG at
     * DCIM/Cardiac_diagnosis/<mFileName>.jpg. A directory that cannot be created is only logged,
     * and the resulting IOException is caught. The drawing cache is turned on only for the
     * duration of this call.
     */
    public static void screenshot(View view, String mFileName) throws Exception {
        view.setDrawingCacheEnabled(true);
        Bitmap bm = view.getDrawingCache();
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Cardiac_diagnosis");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("Heart diagnosis", "failed to create directory");
            }
        }
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mFileName + ".jpg");
        try {
            mediaFile.createNewFile();
            FileOutputStream ostream = new FileOutputStream(mediaFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();
            new SingleMediaScanner(context, mediaFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        view.setDrawingCacheEnabled(false);
    }


    /**
     * Receives the user's answer to the screen-capture request that shareScreen made.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On a cancel, the recorder prepared by initRecorder goes back to idle, and the start that
        // the toggle already performed is undone: torch off, Start set to 1, series cleared,
        // toggle unchecked.
        if (resultCode != Activity.RESULT_OK) {
            mMediaRecorder.reset();
            Start = 1;
            parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            seriesX = new ArrayList<GraphViewData>();
            dataCount1 = dataCount2 = dataCount3 = 0;
            CameraPreview3.s = 0;
            mToggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_record, 0, 0, 0);
            mToggleButton.setChecked(false);
            Toast.makeText(this, "User cancelled", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // On approval, the projection is built from the granted data and watched by the
            // callback, and the screen is mirrored onto the recorder surface before recording
            // starts.
            mMediaProjectionCallback = new MediaProjectionCallback();
            mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
            mMediaProjection.registerCallback(mMediaProjectionCallback, null);
            mVirtualDisplay = createVirtualDisplay();
            mMediaRecorder.start();
        }
    }

    /**
     * shareScreen starts recording at once only when a projection is already held. Otherwise the
     * work continues in onActivityResult.
     */
    private void shareScreen() {
        if (mMediaProjection == null) {
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            return;
        }
        mVirtualDisplay = createVirtualDisplay();
        mMediaRecorder.start();
    }

    /**
     * Mirrors the default display onto the recorder's input surface at the stored size and
     * density. The surface is only available after prepare, so initRecorder has to run first.
     */
    private VirtualDisplay createVirtualDisplay() {
        return mMediaProjection.createVirtualDisplay("Monitering",
                DISPLAY_WIDTH, DISPLAY_HEIGHT, mScreenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mMediaRecorder.getSurface(), null /*Callbacks*/, null /*Handler*/);
    }


    /**
     * The setters follow MediaRecorder's required order: sources, then output format, then output
     * file, size, encoders and rates, and finally prepare. An IOException from prepare is only
     * printed.
     */
    private void initRecorder(View v, String fileName) {
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Cardiac_diagnosis");

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("Cardiac_diagnosis", "failed to create directory");
                }
            }

            // Create a media file name
            mMediaRecorder.setOutputFile(mediaStorageDir.getPath() + File.separator + fileName + ".mp4");
            mMediaRecorder.setVideoSize(DISPLAY_WIDTH, DISPLAY_HEIGHT);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 512*1000 gives a video bit rate of 512,000 bits per second.
            mMediaRecorder.setVideoEncodingBitRate(512*1000);

            mMediaRecorder.setVideoFrameRate(30);
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int orientation = ORIENTATIONS.get(rotation + 90);
            mMediaRecorder.setOrientationHint(orientation);
            mMediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no virtual display exists. Otherwise it releases the display before ending
     * the projection.
     */
    private void stopScreenSharing() {
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();
        destroyMediaProjection();
    }


    /**
     * Called as the activity is destroyed: capture is stopped, and the recorder and camera are
     * freed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops screen capture when the activity goes away, and frees the recorder and camera.
        destroyMediaProjection();
        mMediaRecorder.release();
        releaseCamera();
    }

    /**
     * The callback is unregistered before stop, so stopping here does not also run
     * MediaProjectionCallback.onStop. The log line is written even when no projection was held.
     */
    private void destroyMediaProjection() {
        if (mMediaProjection != null) {
            mMediaProjection.unregisterCallback(mMediaProjectionCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        Log.i(TAG, "MediaProjection Stopped");
    }
}
