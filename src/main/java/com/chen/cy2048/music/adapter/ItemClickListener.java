/*
 * Forwards a click on one list row to the adapter's listener, passing the row position captured
 * when that row was bound.
 */
package com.chen.cy2048.music.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final int position;
    final RecyclerViewAdapter adapter;

    ItemClickListener(RecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(position);
    }
}
