/*
 * When a list row is tapped, sends the row index with the same action string as ACTION_LIST_ITEM
 * and saves that track's id under the "combine" setting.
 */
package com.chen.cy2048.music;

import com.chen.cy2048.music.adapter.RecyclerViewAdapter;

class CombineItemClickListener  implements RecyclerViewAdapter.OnItemClickListener {

    final MusicCombineActivity activity;

    CombineItemClickListener(MusicCombineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.broadcastPosition("com.example.musicplayer.listitem", position);
        activity.saveSetting("combine", activity.musicList.get(position).getMusicId());
    }

}
