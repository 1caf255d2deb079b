/*
 * Shows the speed ranking. onCreate starts a RankFetchThread when a saved id_token exists, and
 * onCreateView wires up the list and the current-user views. The worker thread fills rankItems and
 * the current fields, then RankHandler, on the main looper, refreshes the adapter and those views.
 * rankPath, valueKey, createAdapter, addItem and formatValue are the points a subclass overrides
 * to show another ranking.
 */
package com.chen.cy2048.ranking;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends Fragment {
    /**
     * Backing list shared with the adapter that createAdapter builds; the fetch thread appends to
     * it.
     */
    List<RankItem> rankItems = new ArrayList();
    Handler handler = new RankHandler(this, Looper.getMainLooper());
    /**
     * The current user's login, rank and value, kept as text. RankFetchThread writes them and
     * RankHandler reads them. They stay null until a response sets them.
     */
    String currentLogin;
    String currentRankingText;
    String currentTime;
    ArrayAdapter adapter;
    TextView currentUserView;
    TextView currentScoreView;
    TextView currentRankingView;

    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The request starts before the view exists. Its results are applied later through the
        // handler, which touches the views built in initViews.
        loadRank();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_speed, container,false);
        initViews(view);
        return view;
    }

    private void loadRank(){
        PreferenceStore preferenceStore = new PreferenceStore(getActivity(),"setting");
        // 获取"setting"中的id_token
        String token = preferenceStore.getString("id_token");
        // getString returns an empty string for a missing key, so an absent token skips the fetch
        // without any message.
        if (token != null && token.length() >= 1) {
            if(!AppHelper.isNetworkAvailable(getActivity())){
                showToast("无法连接服务器，获取排名失败！");
                return;
            }
            new RankFetchThread(this, token).start();
        }
    }

    /**
     * Callable from the worker thread because the toast is posted to the UI thread. Once the
     * fragment has no activity, the message is dropped.
     */
    public void showToast(String msg) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ToastRunnable(this, msg));
        }
    }

    private void initViews(View view) {


        currentRankingView = (TextView) view.findViewById(R.id.currnet_ranking);
        currentScoreView = (TextView) view.findViewById(R.id.currnet_score);
        currentUserView = (TextView) view.findViewById(R.id.currnet_user);

        adapter = createAdapter();
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RankItemClickListener(this));

    }

    // Hooks shared with the score ranks (TotalRankFragment), used by RankFetchThread and RankHandler.
    String rankPath() {
        return AppHelper.speedRankPath;
    }

    String valueKey() {
        return "time";
    }

    ArrayAdapter createAdapter() {
        return new RankAdapter(getActivity(), R.layout.cyuser_item, rankItems);
    }

    void addItem(RankItem item) {
        rankItems.add(item);
    }

    /**
     * Same conversion as RankAdapter: 372500 becomes 3725 seconds, shown as 1:2:5.
     */
    String formatValue(long time) {
        return String.format("%d:%d:%d", time/100/60/60, time/100/60%60, time/100%60);
    }
}
