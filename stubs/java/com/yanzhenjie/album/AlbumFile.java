// Stand-in for the Album library's picked file: a local file path and what it is (Gson-serializable).
package com.yanzhenjie.album;

public class AlbumFile {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private String path;
    private String bucketName;
    private String mimeType;
    private long addDate;
    private long size;
    private int mediaType;
    private boolean disable;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public void setAddDate(long addDate) { this.addDate = addDate; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public void setDisable(boolean disable) { this.disable = disable; }
}
