/*
 * Plays one YouTube video in a full-page player, taking its id from the "video_id" extra. onCreate
 * sets up the header and back arrow, then playVideo initializes the YouTubePlayerView with the API
 * key from resources and loads the video once the player is ready. Without the extra, the player
 * is never initialized.
 */
package com.peldavex.asha.commonclass;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.peldavex.asha.R;

/**
 * Extends YouTubeBaseActivity because a YouTubePlayerView must be hosted by that activity type.
 */
public class YoutubeActivity extends YouTubeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube);

        Commonclass commonclass=new Commonclass(YoutubeActivity.this);
        commonclass.statusbarForWhiteScreen();


        AppCompatImageView arrow_back=findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(v -> finish());

        AppCompatTextView head_title=findViewById(R.id.header);
        head_title.setText("Videos");

        YouTubePlayerView youTubePlayerView =  findViewById(R.id.youtubePlayerView);
        if(getIntent().getExtras()!=null){
            if(getIntent().getExtras().getString("video_id")!=null){
                String video_id = getIntent().getExtras().getString("video_id");
                playVideo(video_id, youTubePlayerView);
            }
        }
    }
    public void playVideo(String videoID, YouTubePlayerView youTubePlayerView){

        youTubePlayerView.initialize(getResources().getString(R.string.google_api_key),
                new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

                // loadVideo starts playback as soon as the video loads.
                player.loadVideo(videoID);
            }

            // Initialization failures are ignored, so the player area stays empty.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

            }
        });
    }
}
