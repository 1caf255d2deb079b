/*
 * Rebuilds MusicItem objects from a Parcel through MusicItem's Parcel constructor, and makes typed
 * arrays for the Parcelable framework.
 */
package com.chen.cy2048.music.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MusicItemCreator implements Parcelable.Creator<MusicItem> {

  @Override
  public MusicItem createFromParcel(Parcel source) {
    return new MusicItem(source);
  }

  @Override
  public MusicItem[] newArray(int size) {
    return new MusicItem[size];
  }

}
