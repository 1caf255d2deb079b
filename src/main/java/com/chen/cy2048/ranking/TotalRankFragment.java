package com.chen.cy2048.ranking;

import android.widget.ArrayAdapter;

import com.chen.cy2048.R;
import com.chen.cy2048.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Total score rank: RankFragment's list and own row, filled with scores instead of times.
 */
public class TotalRankFragment extends RankFragment {
    /**
     * The adapter's backing list; addItem appends to it.
     */
    List<SpeedItem> speedItems = new ArrayList();

    @Override
    String rankPath() {
        return AppHelper.rankPath;
    }

    @Override
    String valueKey() {
        return "score";
    }

    @Override
    ArrayAdapter createAdapter() {
        return new SpeedAdapter(getActivity(), R.layout.cyuser_item, speedItems);
    }

    @Override
    void addItem(RankItem item) {
        // RankFetchThread reads the score into the item's time field.
        speedItems.add(new SpeedItem(item.login, (int) item.time, item.ranking, item.portrait));
    }

    @Override
    String formatValue(long score) {
        // Scores are shown as plain numbers, with no time format or unit.
        return score + "";
    }
}
