/*
 * On a tap, broadcasts the tapped index with the list-item action and stores that track's music id
 * as the "bgm" setting.
 */
package com.chen.cy2048.music;

import com.chen.cy2048.music.adapter.RecyclerViewAdapter;

class BgItemClickListener implements RecyclerViewAdapter.OnItemClickListener {

    final MusicBgActivity activity;


    BgItemClickListener(MusicBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.broadcastPosition("com.example.musicplayer.listitem", position);
        activity.saveSetting("bgm", activity.musicList.get(position).getMusicId());
    }
}
