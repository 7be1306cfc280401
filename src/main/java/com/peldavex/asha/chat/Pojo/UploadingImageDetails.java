/*
 * Mutable holder that ties an uploading image's URL and file name to an adapter position; the
 * fields start as null, null and 0, and change only through the setters.
 */
package com.peldavex.asha.chat.Pojo;

public class UploadingImageDetails {
    String Url;
    String fileName;
    int adapterPosition;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
