// Stand-in for uCrop (not served). Rule: start() starts CropActivity (declare it in the manifest)
// for REQUEST_CROP; that activity copies the source image uncropped to the destination and
// returns it as the output, so a test runs it and hands its result back to the caller.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 4609;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;
    static final String EXTRA_INPUT = "com.yalantis.ucrop.Input";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.Output";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Intent intent = new Intent();

    public static UCrop of(Uri source, Uri destination) {
        UCrop crop = new UCrop();
        crop.intent.putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination);
        return crop;
    }

    public UCrop withOptions(Options options) { return this; }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, CropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) { return result.getParcelableExtra(EXTRA_OUTPUT); }

    public static Throwable getError(Intent result) { return (Throwable) result.getSerializableExtra(EXTRA_ERROR); }

    /** The crop screen's look; the stand-in crops nothing, so these are taken and not used. */
    public static class Options {
        public void setCompressionQuality(int quality) { }
        public void setToolbarColor(int color) { }
        public void setStatusBarColor(int color) { }
        public void setCropFrameColor(int color) { }
        public void setCropGridColor(int color) { }
        public void setActiveControlsWidgetColor(int color) { }
        public void setLogoColor(int color) { }
        public void setRootViewBackgroundColor(int color) { }
        public void setHideBottomControls(boolean hide) { }
        public void setFreeStyleCropEnabled(boolean enabled) { }
    }
}
