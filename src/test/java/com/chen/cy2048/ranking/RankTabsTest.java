package com.chen.cy2048.ranking;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;
import com.chen.cy2048.activitys.ARankActivity;
import com.chen.cy2048.activitys.UserInfoActivity;
import com.chen.cy2048.network.ApiManager;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.CryptoUtil;
import com.chen.cy2048.util.HttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three rank tabs list the server's users in order with the signed-in user's own row; a row
 * opens that user's info.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTabsTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static void upload(String path, String key, long value, String token) throws Exception {
        String body = "{\"" + key + "\":\"" + CryptoUtil.encrypt(value + "").replaceAll("\n", "") + "\"}";
        HttpClient.postWithToken(AppHelper.getBaseUrl() + path, body, token);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListUsersInOrderWithOwnRowAndRowOpensUserInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // rankTop has the higher score and the lower (better) time; rankMe signs in last.
        String[] users = {"rankTop", "rankMe"};
        for (int i = 0; i < 2; i++) {
            String token = TestServer.login(context, users[i], "secret");
            upload(AppHelper.scoreV2Path, "score", 2000000000 - i, token);
            upload(AppHelper.speedPath, "time", 1 + i, token);
        }
        ARankActivity ranks = Robolectric.buildActivity(ARankActivity.class).setup().get();
        ranks.findViewById(R.id.normalday_tv).performClick();
        ranks.findViewById(R.id.speed_tv).performClick();
        shadowOf(getMainLooper()).idle();
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : ranks.getFragmentManager().getFragments()) {
            if (f instanceof RankFragment) tabs.add(f);
        }
        assertEquals(3, tabs.size());
        String[] ownValues = {"1999999999", "1999999999", "0:0:0"};
        Intent info = null;
        for (int t = 0; t < 3; t++) {
            View tab = tabs.get(t).getView();
            ListView list = (ListView) tab.findViewById(R.id.list_view);
            TestServer.await(() -> !text(tab, R.id.currnet_user).isEmpty());
            ListAdapter adapter = list.getAdapter();
            List<String> logins = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                assertEquals((i + 1) + "", text(row, R.id.cy_ranking));
                logins.add(text(row, R.id.cy_login));
            }
            int top = logins.indexOf("rankTop"), me = logins.indexOf("rankMe");
            assertTrue(logins.toString(), top >= 0 && me > top);
            assertEquals("rankMe", text(tab, R.id.currnet_user));
            assertEquals((me + 1) + "", text(tab, R.id.currnet_ranking));
            assertEquals(ownValues[t], text(tab, R.id.currnet_score));
            if (t == 0) {
                assertEquals("2000000000", text(adapter.getView(top, null, list), R.id.cy_score));
            }

            list.performItemClick(adapter.getView(top, null, list), top, top);
            info = shadowOf(ranks).getNextStartedActivity();
            assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
            assertEquals("rankTop", info.getStringExtra("username"));
        }

        ApiManager.getInstance().init(context);
        Activity userInfo = Robolectric.buildActivity(UserInfoActivity.class, info).setup().get();
        TestServer.await(() -> !text(userInfo.getWindow().getDecorView(), R.id.user_name).isEmpty());
        assertEquals("rankTop", text(userInfo.getWindow().getDecorView(), R.id.user_name));
    }
}
