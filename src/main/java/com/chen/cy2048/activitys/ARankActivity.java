/*
 * Shows a ranking screen with three tabs, each backed by its own fragment placed in one shared
 * container. onCreate builds the three fragments and shows the TotalRankFragment first, then wires
 * the back button and the three tab labels to onClick. A tab click hides the fragment on screen
 * and shows or adds the chosen one, so each fragment is added at most once and kept alive while
 * hidden. updateTabColors then marks only the tapped label white. The back button starts the main
 * menu and finishes this screen.
 */
package com.chen.cy2048.activitys;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.ranking.DailyRankFragment;
import com.chen.cy2048.ranking.RankFragment;
import com.chen.cy2048.ranking.TotalRankFragment;
import com.chen.cy2048.util.ActivityTracker;

public class ARankActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton;

    private TextView normalText;
    private TextView normalDayText;
    private TextView speedText;

    private Fragment normalFragment;
    private Fragment normalDayFragment;
    private Fragment speedFragment;
    /**
     * The fragment now on screen; it is null until the first switchFragment call, which is why
     * switchFragment checks it before hiding.
     */
    private Fragment currentFragment;

    /**
     * Must run after setContentView, because switchFragment adds into the frameLayout_main
     * container of the inflated layout.
     */
    private void initFragments() {
        normalFragment = new TotalRankFragment();
        normalDayFragment = new DailyRankFragment();
        speedFragment = new RankFragment();

        switchFragment(normalFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Opens a new main menu instead of just returning, then finishes this activity so
                // it leaves the back stack.
                Intent i = new Intent(this, MainMenuActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.normal_tv:
                switchFragment(normalFragment);
                updateTabColors(v);
                break;

            case R.id.normalday_tv:
                switchFragment(normalDayFragment);
                updateTabColors(v);
                break;

            case R.id.speed_tv:
                switchFragment(speedFragment);
                updateTabColors(v);
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_rank);
        ActivityTracker.addActivity(this);
        // Shows the first tab's fragment. Label colors are not set here, so the initial highlight
        // comes from the layout.
        initFragments();
        // add back button listener
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        // add tab click listener
        normalText = (TextView) findViewById(R.id.normal_tv);
        normalText.setOnClickListener(this);
        normalDayText = (TextView) findViewById(R.id.normalday_tv);
        normalDayText.setOnClickListener(this);
        speedText = (TextView) findViewById(R.id.speed_tv);
        speedText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }


    private void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding rather than removing keeps the previous fragment and its state in the manager for
        // a later show.
        if (currentFragment != null)
            transaction.hide(currentFragment);

        // isAdded separates a first visit, which needs an add into the container, from a later
        // visit, which only needs show. Tapping the current tab hides and shows the same fragment
        // in one transaction.
        if (!fragment.isAdded()) {
            transaction.add(R.id.frameLayout_main, fragment);
        } else {
            transaction.show(fragment);
        }

        // Updated before commit because commit only schedules the transaction, and the next switch
        // must know which fragment to hide.
        currentFragment = fragment;
        transaction.commit();
    }

    /**
     * Resets all three labels to the unselected color, then whitens the tapped one. A view id
     * other than the three tabs leaves all three unselected.
     */
    private void updateTabColors(View view) {
        normalText.setTextColor(getResources().getColor(R.color.unicorn_white2));
        normalDayText.setTextColor(getResources().getColor(R.color.unicorn_white2));
        speedText.setTextColor(getResources().getColor(R.color.unicorn_white2));
        switch (view.getId()) {
            case R.id.normal_tv: normalText.setTextColor(getResources().getColor(R.color.white)); break;
            case R.id.normalday_tv: normalDayText.setTextColor(getResources().getColor(R.color.white)); break;
            case R.id.speed_tv: speedText.setTextColor(getResources().getColor(R.color.white)); break;
            default: break;
        }
    }
}
