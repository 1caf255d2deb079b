/*
 * Shows a list of MusicItem entries in a RecyclerView. Each row is inflated from content_list_item
 * and filled with a cover, title, artist and formatted duration. It also gets a click handler that
 * reports its position to the OnItemClickListener set through setOnItemClickListener. The adapter
 * keeps the list reference it was given, so getItemCount always reads that list's current size.
 */
package com.chen.cy2048.music.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.music.model.MusicItem;

import java.util.List;

public class RecyclerViewAdapter extends
        RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

  private final List<MusicItem> items;
  /**
   * Package-private so ItemClickListener reads it at click time, which means a listener set after
   * rows are bound still receives their clicks.
   */
  OnItemClickListener listener;

  public RecyclerViewAdapter(List<MusicItem> items) {
    this.items = items;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.content_list_item, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    holder.musicItem = items.get(position);
    holder.cover.setImageResource(holder.musicItem.getCoverResId());
    holder.title.setText(holder.musicItem.getTitle());
    holder.artist.setText(holder.musicItem.getArtist());
    // The duration is treated as seconds: 515 is formatted as "08:35".
    holder.duration.setText(DateUtils.formatElapsedTime(holder.musicItem.getDuration()));
    // A fresh listener per bind captures this position, and it replaces the one left on a recycled
    // row.
    holder.root.setOnClickListener(new ItemClickListener(this, position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Looks up the row's child views once at creation, so each bind only sets values.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    public final View root;
    public final ImageView cover;
    public final TextView title;
    public final TextView artist;
    public final TextView duration;
    /**
     * Reassigned on every bind to the item this row currently shows.
     */
    public MusicItem musicItem;

    public ViewHolder(View view) {
      super(view);
      root = view;
      cover = (ImageView) view.findViewById(R.id.cover);
      title = (TextView) view.findViewById(R.id.title);
      artist = (TextView) view.findViewById(R.id.artist);
      duration = (TextView) view.findViewById(R.id.duration);
    }

  }


  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    listener = onItemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

}
