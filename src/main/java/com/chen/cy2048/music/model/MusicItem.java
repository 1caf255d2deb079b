/*
 * Carries one track between screens and MusicService as a Parcelable: writeToParcel writes the
 * five fields in a fixed order, and the Parcel constructor reads them back in that same order
 * through the public constructor.
 */
package com.chen.cy2048.music.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track of the music lists: cover picture, title, artist, duration in seconds and the raw
 * sound resource.
 */
public class MusicItem implements Parcelable {
    /**
     * Android looks up this field by name to rebuild items from a Parcel, such as the list extra
     * MusicService reads.
     */
    public static final Parcelable.Creator<MusicItem> CREATOR = new MusicItemCreator();

    private final int coverResId;
    private final String title;
    private final String artist;
    private final long duration;
    private final int musicId;

    public MusicItem(int coverResId, String title, String artist, long duration, int musicId) {
        this.coverResId = coverResId;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.musicId = musicId;
    }

    MusicItem(Parcel in) {
        // Java evaluates arguments left to right, so the reads run int, string, string, long, int,
        // matching writeToParcel; reordering either side shifts every field.
        this(in.readInt(), in.readString(), in.readString(), in.readLong(), in.readInt());
    }

    public int getCoverResId() {
        return coverResId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public int getMusicId() {
        return musicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coverResId);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeLong(duration);
        dest.writeInt(musicId);
    }
}
