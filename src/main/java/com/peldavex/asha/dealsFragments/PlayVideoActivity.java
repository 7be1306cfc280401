/*
 * Plays one video URI, taken from the videoFile extra, full screen with ExoPlayer behind a close
 * button. The player is built and released in step with the lifecycle: in onStart and onStop on
 * API 24 and above, and in onResume and onPause below that. releasePlayer stores the
 * play-when-ready flag, window and position in fields, and initializePlayer reads them back, so
 * playback continues where it stopped.
 */
package com.peldavex.asha.dealsFragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

public class PlayVideoActivity extends AppCompatActivity {
    VideoView videoView;
    MediaController mediaController;
    Commonclass commonclass;
    /**
     * Spinner that is shown from onCreate until initializePlayer has prepared the source.
     */
    ProgressBar isLoading;

    private PlayerView playerView;
    private SimpleExoPlayer player;
    /**
     * These fields carry state from one player instance to the next: releasePlayer writes them and
     * initializePlayer reads them. The defaults start at the beginning and play at once.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private String videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        isLoading = findViewById(R.id.Id_video_loading);
        isLoading.setVisibility(View.VISIBLE);
        commonclass = new Commonclass(this);
        commonclass.statusbarForWhiteScreen();

        AppCompatImageButton videoClose = findViewById(R.id.Id_close_video_btn);
        // Raised above its siblings so that the close button is drawn over the player view.
        videoClose.bringToFront();
        videoClose.setOnClickListener(v -> onBackPressed());

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("videoFile") != null) {
                    System.out.println("videoFileName 2: " + getIntent().getExtras().getString("videoFile"));
                    videoFile = getIntent().getExtras().getString("videoFile");

                }
            }


        }


    }

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 24 the player is always built here. On newer versions it is built here only if
        // onStart left none, so onStart and onResume never both create one.
        if (Util.SDK_INT < Build.VERSION_CODES.N || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer();
        }
    }

    /**
     * State is saved before release so that the next initializePlayer resumes from it. The player
     * is then set to null, which is how onResume knows to rebuild it.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    private void initializePlayer() {

        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        @SuppressWarnings("deprecation")
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory));
        playerView = findViewById(R.id.video_view);
        playerView.setPlayer(player);

        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        playerView.setBackgroundColor(Color.TRANSPARENT);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer"));
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        Uri videoUri = Uri.parse(videoFile);
        // An extractor-based source for a single progressive file read from the parsed URI. The
        // user agent string is only a label sent with the requests.
        ExtractorMediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, defaultExtractorsFactory, null, null);

        player.setPlayWhenReady(playWhenReady);
        // The seek happens before prepare, and prepare is called with resetPosition and resetState
        // both false, so the saved window and position are kept.
        player.seekTo(currentWindow, playbackPosition);
        player.prepare(videoSource, false, false);
        // The spinner is hidden as soon as prepare has been issued.
        isLoading.setVisibility(View.GONE);
    }

}
