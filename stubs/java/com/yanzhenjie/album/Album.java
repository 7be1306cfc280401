// Stand-in for the Album library (its served AAR is built on the old support library).
// Rule: start() hands the pick to the system through the host activity's ActivityResultRegistry
// (a test answers it with shadowOf(activity).receiveResult(the started intent, RESULT_OK, data)):
// image()/album() start ACTION_GET_CONTENT ("image/*", or image and video; EXTRA_ALLOW_MULTIPLE for
// multipleChoice) and take the result's data Uri or ClipData; camera().image()/video() start
// ACTION_IMAGE_CAPTURE/ACTION_VIDEO_CAPTURE and take the data Uri (or the "data" Bitmap extra).
// Each file is copied into cacheDir/album, so AlbumFile.getPath() and the camera's String result
// are file paths. Any other result code calls onCancel.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.util.AlbumUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class Album {
    private static int requests;

    public static Request<ArrayList<AlbumFile>> image(Context context) { return new Request<>(context, "image/*"); }
    public static Request<ArrayList<AlbumFile>> image(Fragment fragment) { return image(fragment.requireActivity()); }
    public static Request<ArrayList<AlbumFile>> album(Context context) { return new Request<>(context, "*/*"); }
    public static Request<ArrayList<AlbumFile>> album(Fragment fragment) { return album(fragment.requireActivity()); }
    public static Request<String> camera(Context context) { return new Request<>(context, MediaStore.ACTION_IMAGE_CAPTURE); }

    public static Config getAlbumConfig() { return new Config(); }

    public static final class Config {
        public AlbumLoader getAlbumLoader() {
            return new AlbumLoader() {
                @Override public void load(ImageView imageView, AlbumFile albumFile) { load(imageView, albumFile.getPath()); }
                @Override public void load(ImageView imageView, String url) { Glide.with(imageView.getContext()).load(url).into(imageView); }
            };
        }
    }

    public static final class Request<T> {
        private final Context context;
        private final Intent intent;
        private Action<T> result;
        private Action<String> cancel;

        Request(Context context, String kind) {
            this.context = context;
            intent = kind.contains("/") ? new Intent(Intent.ACTION_GET_CONTENT).setType(kind).addCategory(Intent.CATEGORY_OPENABLE) : new Intent(kind);
            if (kind.equals("*/*")) intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }

        public Request<T> singleChoice() { return this; }
        public Request<T> multipleChoice() { intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true); return this; }
        public Request<T> camera(boolean camera) { return this; }
        public Request<T> columnCount(int count) { return this; }
        public Request<T> selectCount(int count) { return this; }
        public Request<T> cameraVideoQuality(int quality) { return this; }
        public Request<T> cameraVideoLimitBytes(long bytes) { return this; }
        public Request<T> checkedList(ArrayList<AlbumFile> checked) { return this; }
        public Request<T> widget(Widget widget) { intent.putExtra(Intent.EXTRA_TITLE, widget.getTitle()); return this; }
        public Request<T> image() { return this; }
        public Request<T> video() { intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE); return this; }
        public Request<T> quality(int quality) { intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, quality); return this; }
        public Request<T> limitDuration(long millis) { return this; }
        public Request<T> limitBytes(long bytes) { intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, bytes); return this; }
        public Request<T> onResult(Action<T> result) { this.result = result; return this; }
        public Request<T> onCancel(Action<String> cancel) { this.cancel = cancel; return this; }

        @SuppressWarnings("unchecked")
        public void start() {
            Context c = context;
            while (!(c instanceof ComponentActivity)) c = ((ContextWrapper) c).getBaseContext();
            ComponentActivity host = (ComponentActivity) c;
            ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = host.getActivityResultRegistry().register("album" + (++requests),
                    new ActivityResultContracts.StartActivityForResult(), r -> {
                        launcher[0].unregister();
                        Intent data = r.getData();
                        ArrayList<AlbumFile> files = new ArrayList<>();
                        if (r.getResultCode() == Activity.RESULT_OK && data != null) {
                            ClipData clip = data.getClipData();
                            if (clip != null) {
                                for (int i = 0; i < clip.getItemCount(); i++) add(host, files, clip.getItemAt(i).getUri(), null);
                            } else {
                                add(host, files, data.getData(), data.getParcelableExtra("data"));
                            }
                        }
                        if (files.isEmpty()) {
                            if (cancel != null) cancel.onAction("canceled");
                        } else if (result != null) {
                            result.onAction((T) (intent.getAction().equals(Intent.ACTION_GET_CONTENT) ? files : files.get(0).getPath()));
                        }
                    });
            launcher[0].launch(intent);
        }
    }

    /** Copies the picked Uri (or the camera's thumbnail Bitmap) into cacheDir/album as a new AlbumFile. */
    private static void add(Context context, ArrayList<AlbumFile> files, Uri uri, Bitmap bitmap) {
        if (uri == null && bitmap == null) return;
        try {
            String type = uri == null ? "image/jpeg" : context.getContentResolver().getType(uri);
            String name = uri == null ? "camera.jpg" : String.valueOf(uri.getLastPathSegment());
            if (type == null) type = AlbumUtils.getMimeType(name);
            if (!name.contains(".") && type != null) name += "." + type.substring(type.indexOf('/') + 1);
            File dir = new File(context.getCacheDir(), "album");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "-" + name);
            try (OutputStream out = new FileOutputStream(file)) {
                if (uri == null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                }
            }
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(file.getPath());
            albumFile.setBucketName(dir.getName());
            albumFile.setMimeType(type);
            albumFile.setAddDate(file.lastModified());
            albumFile.setSize(file.length());
            albumFile.setMediaType(type != null && type.startsWith("video") ? AlbumFile.TYPE_VIDEO : AlbumFile.TYPE_IMAGE);
            files.add(albumFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
