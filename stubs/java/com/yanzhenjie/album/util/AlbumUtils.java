// Stand-in for the Album library's helpers: the MIME type of a file path from its extension.
package com.yanzhenjie.album.util;

import android.webkit.MimeTypeMap;

import java.net.URLConnection;

public class AlbumUtils {
    public static String getMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type != null ? type : URLConnection.guessContentTypeFromName(path);
    }
}
