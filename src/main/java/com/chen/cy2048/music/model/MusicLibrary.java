/*
 * Holds two static lists of MusicItem entries, filled once in the static block when the class is
 * first loaded. effectItems gets three sound effects and bgmItems gets four background tracks.
 * Each entry pairs a tile drawable and a short label with a raw audio resource. Every caller
 * shares these same two list objects.
 */
package com.chen.cy2048.music.model;

import com.chen.cy2048.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐库的持有者
 */
public class MusicLibrary {
  public static final List<MusicItem> effectItems = new ArrayList<MusicItem>();
  public static final List<MusicItem> bgmItems = new ArrayList<MusicItem>();

  static {
    effectItems.add(new MusicItem(R.drawable.cell_rectangle_2, "gun", "", 515, R.raw.qiangpao));
    effectItems.add(new MusicItem(R.drawable.cell_rectangle_4, "knife", "", 591,  R.raw.shuaidao));
    effectItems.add(new MusicItem(R.drawable.cell_rectangle_8, "default", "", 591,  R.raw.defaultbc));

    bgmItems.add(new MusicItem(R.drawable.cell_rectangle_2, "sad", "" , 515, R.raw.sad));
    bgmItems.add(new MusicItem(R.drawable.cell_rectangle_4, "default", "", 591,  R.raw.bgm));
    bgmItems.add(new MusicItem(R.drawable.cell_rectangle_8, "fish", "" , 591,  R.raw.fish));
    bgmItems.add(new MusicItem(R.drawable.cell_rectangle_16, "boss", "" , 591,  R.raw.laoda));
  }


}
