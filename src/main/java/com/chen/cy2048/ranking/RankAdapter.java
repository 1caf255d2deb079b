/*
 * Binds each RankItem in the shared list to one row of the given layout. Each row shows the rank,
 * the login, a time split into hours, minutes and seconds, and an avatar loaded with Glide.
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

public class RankAdapter extends ArrayAdapter<RankItem> {
    private int layout;
    private Context context;

    public RankAdapter(Context context, int layout, List<RankItem> list){
        super(context, layout, list);
        this.layout = layout;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        RankItem rankItem = getItem(position);
        // Each call inflates a fresh row from the stored layout. convertView is never reused, so
        // every visible row is built anew.
        View view = LayoutInflater.from(getContext()).inflate(layout, parent, false);

        TextView rankingView = (TextView) view.findViewById(R.id.cy_ranking);
        rankingView.setText(rankItem.getRanking() + "");

        TextView loginView = (TextView) view.findViewById(R.id.cy_login);
        loginView.setText(rankItem.getLogin());

        TextView scoreView = (TextView) view.findViewById(R.id.cy_score);
        long time = rankItem.getTime();
        // The stored value is divided by 100 before it is split. For example, 372500 becomes 3725
        // and is shown as 1:2:5, since %d adds no zero padding.
        time = time / 100;

        scoreView.setText(String.format("%d:%d:%d", time/60/60, time/60%60, time%60));

        //头像显示
        ImageView imageView = view.findViewById(R.id.iv_head);
        // An empty portrait string falls back to the bundled default avatar.
        if(!rankItem.getPortrait().equals("")) {
            Glide.with(context).load(rankItem.getPortrait()).into(imageView);
        }else{
            Glide.with(context).load(R.drawable.default_user_hole).into(imageView);
        }
        return view;
    }
}
