/*
 * A player for one video file whose path comes in the intent; playback starts with no further tap.
 */
package zalreno.statushindi.status.Activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import zalreno.statushindi.status.R;

/**
 * Plays the file of the extra "videoPath" at once, with media controls.
 */
public class StatusStatusPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_player);
        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the controls over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Methods.onVideoClick and the status video tab both pass the file's path as "videoPath".
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
        videoView.start();
    }
}
