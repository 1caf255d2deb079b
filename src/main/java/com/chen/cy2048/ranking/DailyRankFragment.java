package com.chen.cy2048.ranking;

import com.chen.cy2048.util.AppHelper;

/**
 * Daily score rank: the total score rank read from today's scores.
 */
public class DailyRankFragment extends TotalRankFragment {

    @Override
    String rankPath() {
        // Only the path differs. Parsing, the adapter and formatting come from TotalRankFragment.
        return AppHelper.dailyRankPath;
    }
}
