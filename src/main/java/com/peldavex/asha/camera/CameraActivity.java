/*
 * Hosts Camera2VideoFragment and hands its captured media back to the caller. The static fields
 * are the only channel: something else must set mediaPath, mediaType and isClose to true. The next
 * onResume then returns them as the "media_Path" and "media_Type" extras with RESULT_OK and
 * finishes.
 */
package com.peldavex.asha.camera;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.peldavex.asha.R;

public class CameraActivity extends AppCompatActivity {

    public static String mediaPath;
    public static String mediaType;
    public static boolean isClose;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);
        // Cleared on every creation so a true value left over from a previous capture cannot close
        // this new screen at once.
        isClose = false;
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, Camera2VideoFragment.newInstance())
                    .commit();
        }

    }





    @Override
    protected void onResume(){
        super.onResume();
        if(isClose){
            Log.d("(*)CAMERA_TEST", "onResume of CActivity");
            // Reset before finishing so the result is sent once and a later instance does not
            // treat the old capture as new.
            isClose = false;
            Intent intent = new Intent();
            intent.putExtra("media_Path", mediaPath);
            intent.putExtra("media_Type", mediaType);

            setResult(RESULT_OK,intent);
            finish();
        }
    }


}
