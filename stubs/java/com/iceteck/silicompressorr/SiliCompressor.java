// Stand-in for SiliCompressor (not served): decodes an image Uri string scaled down to at most
// 1280 px a side; compress() writes that as a JPEG into the given folder and returns its path.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {
    private final Context context;

    private SiliCompressor(Context context) { this.context = context; }

    public static SiliCompressor with(Context context) { return new SiliCompressor(context); }

    public Bitmap getCompressBitmap(String imageUri) throws IOException {
        Uri uri = Uri.parse(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        try (InputStream in = open(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) throw new IOException("not an image: " + imageUri);
            return bitmap;
        }
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
    }

    public String compress(String imageUri, File destination) {
        File file = new File(destination, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            getCompressBitmap(imageUri).compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
