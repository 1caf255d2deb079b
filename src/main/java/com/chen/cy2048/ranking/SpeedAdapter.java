/*
 * Binds each SpeedItem to one row of the given layout, using the same row views as RankAdapter.
 * Each row shows the rank, the login, the score as a plain integer, and an avatar loaded with
 * Glide.
 */
package com.chen.cy2048.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chen.cy2048.R;

import java.util.List;

public class SpeedAdapter extends ArrayAdapter<SpeedItem> {
    private int layout;
    private Context context;

    public SpeedAdapter(Context context, int layout, List<SpeedItem> list){
        super(context, layout, list);
        this.layout = layout;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        SpeedItem speedItem = getItem(position);
        // A new row is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(getContext()).inflate(layout, parent, false);

        TextView rankingView = (TextView) view.findViewById(R.id.cy_ranking);
        rankingView.setText(speedItem.getRanking() + "");

        TextView loginView = (TextView) view.findViewById(R.id.cy_login);
        loginView.setText(speedItem.getLogin());

        TextView scoreView = (TextView) view.findViewById(R.id.cy_score);
        // Unlike RankAdapter, the score is shown unformatted; for example, 2048 is shown as
        // "2048".
        scoreView.setText(speedItem.getScore() + "");

        //头像显示
        ImageView imageView = view.findViewById(R.id.iv_head);
        // An empty portrait shows the bundled default avatar instead.
        if(!speedItem.getPortrait().equals("")) {
            Glide.with(context).load(speedItem.getPortrait()).into(imageView);
        }else{
            Glide.with(context).load(R.drawable.default_user_hole).into(imageView);
        }
        return view;
    }
}
