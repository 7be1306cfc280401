package com.peldavex.asha.course;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.YoutubeActivity;

import java.util.ArrayList;

/**
 * Lists a course's videos (the "video_list" extra of YouTube URLs); a tap plays one in
 * YoutubeActivity, as CourseDetails does for a single video.
 */
public class VideosList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list);
        ArrayList<String> videos = getIntent().getStringArrayListExtra("video_list");
        if (videos == null) {
            videos = new ArrayList<>();
        }
        final ArrayList<String> list = videos;
        Commonclass objCommon = new Commonclass(this);
        ListView listView = findViewById(R.id.videos_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(VideosList.this, YoutubeActivity.class);
            intent.putExtra("video_id", objCommon.extractYTId(list.get(position)));
            startActivity(intent);
        });
    }
}
