/*
 * Displays one media file named by the "path" intent extra. A path containing "jpg" is decoded and
 * shown as an image, and anything else plays in a video view with playback controls. A missing
 * file only shows a message.
 */
package com.sdk.cardiac_diagnosis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

public class ImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // The extra must be present, since new File throws NullPointerException on a null path.
        String path = getIntent().getStringExtra("path");
        final File file = new File(path);

        LinearLayout viewer = findViewById(R.id.viewer);

        if(file.exists()) {
            // A substring test anywhere in the path, not only in the extension.
            if(path.contains("jpg")) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                ImageView imageview = new ImageView(this);
                viewer.addView(imageview);

                imageview.setImageBitmap(bitmap);
            } else {
                final VideoView mVideoView = new VideoView(this);
                viewer.addView(mVideoView);

                MediaController controller = new MediaController(this);
                mVideoView.setMediaController(controller);
                mVideoView.setVideoPath(path);
                mVideoView.requestFocus();

                // Playback starts only once the media is prepared, not right after setVideoPath.
                mVideoView.setOnPreparedListener (new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared (MediaPlayer mp) {
                        mVideoView.start();
                    }
                });
            }
        } else {
            Toast.makeText(this, "File not found.", Toast.LENGTH_SHORT).show();
        }
    }
}
