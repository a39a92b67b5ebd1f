/*
 * Measures a pulse using the back camera: it opens the back-facing camera, shows its preview in an
 * oval frame, plots the samples in seriesX as a line graph and saves results to a database plus a
 * screenshot. Nearly all state is held in static fields shared by the activity, its
 * PlaceholderFragment and CameraPreview's static counters. onCreate must build the camera, graph
 * and text views before the fragment's onCreateView uses them. onResume acquires the wake lock and
 * starts a self-reposting redraw runnable; onPause undoes both and releases the camera. The start
 * button turns the torch on and resets the counters, and the save button stores the current
 * reading.
 */
package com.sdk.cardiac_diagnosis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import ca.uol.aig.fftpack.RealDoubleFFT;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The fragment is a static nested class, so everything it shares with this activity is held in
 * static fields rather than instance state.
 */
public class MainActivity1 extends Activity {
    public static final int RESULT_GALLERY = 0;
    public static final int REQUEST_CODE_SETTING_ACTIVITY = 0;
    private final Handler mHandler = new Handler();
    public int mProgressStatus = 0;
    public static View rootView;
    private static final String TAG = "HeartRateMonitor";
    private static final AtomicBoolean processing = new AtomicBoolean(false);
    private static SurfaceView preview = null;
    private static SurfaceHolder previewHolder = null;
    /**
     * Shared with the fragment. A null value means no camera is held, and onResume reopens the
     * camera only in that case.
     */
    public static Camera mCamera;
    private static CameraPreview mPreview;
    private static Context context;
    private static PowerManager.WakeLock wakeLock = null;
    private static PowerManager pm = null;
    private static SensorManager sManager = null;
    private static long startTime = 0;
    public static TextView mintxt;
    public static TextView midtxt;
    public static TextView hinttxt;
    public static TextView ptxt;
    public static TextView atxt;
    public static TextView btxt;
    public static TextView ttxt;
    public static TextView stxt;
    public static TextView plustxt;
    public static TextView timetxt;
    public static TextView firsttxt;
    public static TextView abtxt;
    public static TextView tbtxt;
    public static TextView sbtxt;
    public static TextView bbtxt;
    public static int plusCount;
    public static int sinfo;
    static ToggleButton bt_fonoff;
    private static DbOpenHelper mDbOpenHelper;
    public static int CapTime = 0;
    public static int Start = 0;
    /**
     * onPause sets this to 1 and the start button sets it to 0.
     */
    public static int onoff = 1;
    public static int Fonoff = 1;
    public static double sensorX;
    public static double sensorY;
    public static double sensorZ;
    public static int[] sensorA = new int[1000];
    private static final Object mLock = new Object();
    static int blockSize = 2048;
    static double mRmsSmoothed;
    static double mAlpha = 0.9;
    /**
     * Works out to about 0.0791, since 10^4.5 is about 31623.
     */
    static double mGain = 2500.0 / Math.pow(10.0, 4.5);
    static int low = 0;
    static int hi = 0;
    static int t = 0;
    static String start;
    static String filter;
    private static RealDoubleFFT transformer;
    static Paint paintSpectrumDisplay;
    static Bitmap bitmapDisplaySpectrum;
    static Canvas canvasDisplaySpectrum;
    public static ProgressBar mProgress;
    public static GraphView graphView1;
    private static GraphViewSeries exampleSeries1;
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
    public static Camera.Parameters parameters;
    private static Camera camera;
    public static ImageView imageViewDisplaySpectrum;
    private static FrameLayout previewFrame;
    /**
     * The fragment and the start button each replace this with a new empty list; mTimer1 copies
     * whatever it holds into exampleSeries1 on every run.
     */
    public static List<GraphView.GraphViewData> seriesX;
    public static List<GraphView.GraphViewData> seriesY;
    public static List<GraphView.GraphViewData> seriesZ;
    public static List<GraphView.GraphViewData> seriesA;
    static int dataCount = 1;
    static int PERMISSION = 0;
    private Runnable mTimer1;
    private static final int REQUEST_RESOLVE_ERROR = 0;
    boolean mResolvingError;
    static View capView;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    public final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    public static GraphView graphView2;
    public static GraphView graphView3;
    public static GraphView graphView4;
    private ViewGroup mViewGroup;
    public int mPrevTimeout;
    private static final int REQUEST_CODE_LOCATION = 2;

    public void onViewGroupCreated(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
    }

    /**
     * Check if this device has a camera
     */
    private boolean checkCameraHardware(Context context) {
        // The result is simply whether the package manager reports the camera feature.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            // Loops only until the first back-facing camera opens. If Camera.open throws, the
            // catch ends the loop, so later back-facing cameras are not tried and null is
            // returned.
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    c = Camera.open(i); // attempt to get a Camera instance
                    if (c != null) {
                        Log.d(TAG, "Camera available.");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            Log.d(TAG, "Camera is not available: " + e.getMessage());
        }
        return c; // returns null if camera is unavailable
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);
            capView = this.getWindow().getDecorView();
            context = this;
            // Created here rather than in the fragment, because onCreateView adds exampleSeries1
            // to this same instance.
            graphView1 = new LineGraphView(this, "GraphPlusView");
            mCamera = MainActivity1.getCameraInstance();

            // parameters is only set when a camera opened. Otherwise it stays null, and the start
            // button's setFlashMode call throws into its catch, which shows a toast.
            if (mCamera != null)
                parameters = mCamera.getParameters();
            // These views are built in code instead of inflated, so onCreateView can add them to
            // its bpm and comment layouts and set their text.
            imageViewDisplaySpectrum = new ImageView(this);
            mintxt = new TextView(this);
            midtxt = new TextView(this);
            hinttxt = new TextView(this);
            timetxt = new TextView(this);
            plustxt = new TextView(this);
            ptxt = new TextView(this);
            mDbOpenHelper = new DbOpenHelper(this);
            pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
            // On recreation the FragmentManager restores the fragment itself, so adding it again
            // would give two copies.
            if (savedInstanceState == null) {
                getFragmentManager().beginTransaction()
                        .add(R.id.container, new PlaceholderFragment())
                        .commit();
            }
        } catch (Exception e) {
            // Any setup failure is only shown as a toast, and the activity stays open with
            // whatever statics were set before the exception.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // Resets the shared flag before the activity finishes.
        Fonoff = 1;
        super.finish();
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
        // Resetting onoff and CameraPreview's counters makes the next session start from zero
        // after the activity returns.
        onoff = 1;
        CameraPreview.Count = 0;
        CameraPreview.start = 0;
        // Depends on rootView having been inflated by the fragment. The preview view is removed
        // before the camera it draws from is released.
        previewFrame = rootView.findViewById(R.id.previewFrame);
        previewFrame.removeView(mPreview);
        releaseCamera();
        // Pairs with the acquire in onResume.
        wakeLock.release();
        // Without this, mTimer1 would keep reposting itself on the main thread while the activity
        // is paused.
        mHandler.removeCallbacks(mTimer1);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Clearing the preview callback and the holder callback stops frames and surface
            // events from reaching a CameraPreview whose camera is about to be released.
            mCamera.setPreviewCallback(null);
            if (mPreview != null) {
                mPreview.getHolder().removeCallback(mPreview);
            }
            mCamera.release();
            // Nulling both lets onResume detect that a fresh camera and preview are needed.
            mCamera = null;
            mPreview = null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the camera opened in onCreate is still held and the fragment's
        // preview is kept. After onPause has nulled mCamera, a new camera and CameraPreview are
        // added to the same frame.
        if (mCamera == null) {
            mCamera = getCameraInstance();
            mPreview = new CameraPreview(this, mCamera);
            previewFrame = rootView.findViewById(R.id.previewFrame);
            previewFrame.addView(mPreview);
        }

        // The FULL_WAKE_LOCK from onCreate keeps the screen on while the preview runs; onPause
        // releases it.
        wakeLock.acquire();
        startTime = System.currentTimeMillis();
        // Keeps pushing the collected samples into the graph series
        mTimer1 = new Runnable() {
            @Override
            public void run() {
                // Takes a snapshot of seriesX as an array, so resetData receives a fixed copy of
                // the current points.
                final GraphViewData[] data = new GraphViewData[seriesX.size()];
                seriesX.toArray(data);
                exampleSeries1.resetData(data);
                // The runnable reposts itself with no delay, so it redraws the series continuously
                // on the main thread after the first run, until onPause removes it.
                mHandler.post(this);
            }
        };

        // The first redraw waits 100 ms, and after that the runnable reposts itself.
        mHandler.postDelayed(mTimer1, 100);

    }

    /**
     * Saves the view's drawing cache as a JPEG at quality 100 to
     * DCIM/Cardiac_diagnosis/<filename>.jpg. The save button passes a "yyyy-MM-dd HH:mm:ss"
     * timestamp as the filename.
     */
    public static void screenshot(View v, String filename) throws Exception {
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = v.getDrawingCache();

        // Find the dir to save the cached screenshot
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Cardiac_diagnosis");

        if (!dir.exists()) {
            boolean mkdir = dir.mkdirs();
            // A failed mkdirs is only logged. The following createNewFile then throws an
            // IOException, which is caught below, so no file is written.
            if (!mkdir) {
                Log.d("Heart diagnosis", "failed to create directory");
            }
        }
        File file = new File(dir.getPath() + File.separator + filename + ".jpg");
        try {
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            // Passes the written file and the static activity context to SingleMediaScanner.
            new SingleMediaScanner(context, file);
        } catch (IOException e) {
            e.printStackTrace();

        }

        // Disabling the cache afterwards means the next screenshot builds a fresh bitmap instead
        // of reusing the old one.
        v.setDrawingCacheEnabled(false);

    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {


        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            try {
                // rootView is static so that the activity's onPause and onResume can find
                // previewFrame in it.
                rootView = inflater.inflate(R.layout.activity_main_activity1, container, false);
                atxt = rootView.findViewById(R.id.a);
                btxt = rootView.findViewById(R.id.b);
                ttxt = rootView.findViewById(R.id.t);
                stxt = rootView.findViewById(R.id.s);

                // hinttxt, mintxt and ptxt are created in onCreate. This works because onCreate
                // runs before it adds this fragment.
                hinttxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_finger, 0, 0, 0);
                hinttxt.setText(R.string.hello_world);
                atxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_white, 0, 0);
                atxt.setText(R.string.arrhyth);
                btxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_white, 0, 0);
                btxt.setText(R.string.brady);
                ttxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_white, 0, 0);
                ttxt.setText(R.string.tachy);
                stxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_white, 0, 0);
                stxt.setText("Condition");


                // The graph starts empty. exampleSeries1 is the series object that mTimer1 later
                // refills.
                seriesX = new ArrayList<>();
                exampleSeries1 = new GraphViewSeries(new GraphViewData[]{});
                mProgress = rootView.findViewById(R.id.progress_bar);
                Button button = rootView.findViewById(R.id.button1);
                Button startMain = rootView.findViewById(R.id.startmain);
                button.setOnClickListener(mClickListener);
                startMain.setOnClickListener(mClickListener);
                graphView1.addSeries(exampleSeries1);
                graphView1.setScalable(false);
                LinearLayout layout = rootView.findViewById(R.id.graph1);
                layout.addView(graphView1);
                LinearLayout bpmlayout = rootView.findViewById(R.id.bpm);
                LinearLayout comlayout = rootView.findViewById(R.id.comment);
                mintxt.setGravity(Gravity.CENTER);
                midtxt.setGravity(Gravity.CENTER);
                hinttxt.setGravity(Gravity.CENTER);
                mintxt.setTextSize(30);
                midtxt.setTextSize(20);
                comlayout.addView(hinttxt);
                ptxt.setTextSize(35);
                bpmlayout.addView(ptxt);
                bpmlayout.addView(mintxt);
                plustxt = rootView.findViewById(R.id.plus);
                plustxt.setGravity(Gravity.CENTER);
                plustxt.setTextSize(16);
                plustxt.setTextColor(Color.RED);

                previewFrame = rootView.findViewById(R.id.previewFrame);
                // mCamera comes from onCreate and may be null if no back camera opened.
                mPreview = new CameraPreview(rootView.getContext(), mCamera);
                // setBackgroundDrawable is used below Jelly Bean and setBackground otherwise.
                // Clipping to the outline trims the preview to the oval drawable's shape.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mPreview.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.oval));
                } else {
                    mPreview.setBackground(ContextCompat.getDrawable(context, R.drawable.oval));
                    mPreview.setClipToOutline(true);
                }
                previewFrame.addView(mPreview);
            } catch (Exception e) {
            }

            return rootView;
        }


        View.OnClickListener mClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    int id = v.getId();
                    if (id == R.id.button1) {
                        // A zero pulsecount means there is no reading yet, so nothing is saved and
                        // no screenshot is taken.
                        if (CameraPreview.pulsecount != 0) {
                            Activity activity = getActivity();
                            mDbOpenHelper.open();
                            Date date = new Date();
                            SimpleDateFormat curTimeFormat = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            String curTime = curTimeFormat.format(date);
                            // Stores the date, pulse count and CameraPreview's a, t and b values,
                            // with "j" appended to stat. The boolean result decides which toast is
                            // shown.
                            if (mDbOpenHelper.insertColumn(date, CameraPreview.pulsecount, CameraPreview.a,
                                    CameraPreview.t, CameraPreview.b, CameraPreview.stat + "j", true)) {
                                Toast.makeText(activity,
                                        "Saved",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity,
                                        "save fail",
                                        Toast.LENGTH_SHORT).show();
                            }
                            // The database is opened and closed around this single insert.
                            mDbOpenHelper.close();
                            try {
                                // Specifying date format that matches the given date
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                String dateTime = sdf.format(date);
                                // The date is shown in hinttxt only while the screenshot is taken,
                                // so it appears in the saved image. The hint text is restored
                                // afterwards.
                                MainActivity1.hinttxt.setText(dateTime);
                                // Captures the whole decor view, so the graph, the readings and
                                // the temporary date in hinttxt all appear in the saved image.
                                screenshot(capView, curTime);

                                MainActivity1.hinttxt.setText(R.string.hello_world);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (id == R.id.startmain) {
                        try {
                            // Turns the torch on before the preview starts. It also resets
                            // seriesX, dataCount and CameraPreview's Noise, Count and start, so
                            // each measurement begins empty.
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            mCamera.setParameters(parameters);
                            onoff = 0;
                            seriesX = new ArrayList<>();
                            dataCount = 0;
                            CameraPreview.Noise = 0;
                            CameraPreview.Count = 0;
                            CameraPreview.start = 0;
                            mCamera.startPreview();
                        } catch (Exception e) {
                            // For example, if no camera opened, parameters is null, and the
                            // resulting exception's message is shown here.
                            Toast.makeText(rootView.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
