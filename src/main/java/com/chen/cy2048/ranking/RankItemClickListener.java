package com.chen.cy2048.ranking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.activitys.UserInfoActivity;

/**
 * Opens the info screen of the user on the tapped rank row.
 */
class RankItemClickListener implements AdapterView.OnItemClickListener {
    RankFragment fragment;

    RankItemClickListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both rank adapters show the row's login in cy_login.
        TextView loginView = (TextView) view.findViewById(R.id.cy_login);
        Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
        // UserInfoActivity receives the shown text as "username", so the row must display the
        // exact login.
        intent.putExtra("username", loginView.getText().toString());
        fragment.startActivity(intent);
    }
}
