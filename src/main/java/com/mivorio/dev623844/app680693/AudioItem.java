/*
 * Parcelable that carries no data: writeToParcel writes nothing and the creator reads nothing,
 * returning a new empty item each time.
 */
package com.mivorio.dev623844.app680693;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes an audio item
 */
public final class AudioItem implements Parcelable {
	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    /**
     * Private, so new instances come only from CREATOR.
     */
    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
