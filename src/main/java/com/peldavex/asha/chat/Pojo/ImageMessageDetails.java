/*
 * Holds an image's path, sender name and two integer positions, and lets Android pass it through a
 * Parcel. writeToParcel and the Parcel constructor handle the four fields in the same order: path,
 * sender name, imagePosition, then mSelectedImgPosition.
 */
package com.peldavex.asha.chat.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageMessageDetails implements Parcelable {
    String imagePath;
    String imageSenderName;
    int imagePosition;
   int mSelectedImgPosition;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageSenderName() {
        return imageSenderName;
    }

    public void setImageSenderName(String imageSenderName) {
        this.imageSenderName = imageSenderName;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public ImageMessageDetails() {
    }

    public int getmSelectedImgPosition() {
        return mSelectedImgPosition;
    }

    public void setmSelectedImgPosition(int mSelectedImgPosition) {
        this.mSelectedImgPosition = mSelectedImgPosition;
    }

    /**
     * Reads must follow writeToParcel's order exactly; adding, removing or reordering a field on
     * one side alone shifts every later value.
     */
    ImageMessageDetails(Parcel in){
        imagePath = in.readString();
        imageSenderName = in.readString();
        imagePosition = in.readInt();
        mSelectedImgPosition = in.readInt();

    }
    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imagePath);
        parcel.writeString(imageSenderName);
        parcel.writeInt(imagePosition);
        parcel.writeInt(mSelectedImgPosition);

    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ImageMessageDetails createFromParcel(Parcel in) {
            return new ImageMessageDetails(in);
        }

        @Override
        public ImageMessageDetails[] newArray(int size) {
            return new ImageMessageDetails[size];
        }
    };
}
