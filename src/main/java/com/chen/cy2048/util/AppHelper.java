package com.chen.cy2048.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Record the base url for internet communication.
 */
public class AppHelper {
    /**
     * Overridable by the "cy2048.server" system property; the built-in address is used otherwise.
     * All path constants below are appended to getBaseUrl().
     */
    private static String primaryUrl = System.getProperty("cy2048.server", "https://203.0.113.10:8080");

    private static String backupUrl = "https://203.0.113.20/backup";

    public static final String authenticatePath = "/api/authenticate";

    public static final String registerPath = "/api/register";

    public static final String scorePath = "/api/battle/score";

    public static final String scoreV2Path = "/api/battle/score/v2";

    public static final String rankPath = "/api/battle/rank";

    public static final String dailyRankPath = "/api/battle/rank/daily";

    public static final String speedRankPath = "/api/battle/speed/rank";

    public static final String speedPath = "/api/battle/speed";

    public static boolean debugMode = false;

    /**
     * The sound effect is playing
     */
    public static boolean sfxEnabled = true;

    /**
     * The background music is playing
     */
    public static boolean bgmEnabled = true;

    /**
     * When true, getBaseUrl() returns the backup address instead.
     */
    private static boolean useBackupUrl = false;

    /**
     * Get the server address
     * @return address
     */
    public static String getBaseUrl() {
        if (useBackupUrl)
            return backupUrl;
        else
            return primaryUrl;
    }

    /**
     * Get the version code of the app
     * @param context - context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }

    /**
     * Get the version name of the app
     * @param context - context
     * @return
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // A null or empty version name is returned as "".
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
            return "";
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 获取指定位置的小常识
     * @param position  要显示的小常识的位置
     * @return  小常识
     */
    public static String getTip(int position){

        List<String> strings = new ArrayList<String>();
        strings.add("初等舞台\n");
        strings.add("初等舞台\n");
        strings.add("首次公演\n");
        strings.add("顺位出道\n");
        strings.add("撞得不一样\n");
        strings.add("LIGHT\n");
        strings.add("月SIR\n");
        strings.add("生而为赢\n");

        // Only positions 0 to 7 are valid; anything else throws IndexOutOfBoundsException.
        return strings.get(position);
    }

    /**
     * Transform dp to px
     * @param context - context
     * @param dpValue - (dp)
     * @return (px)
     */
    public static int dpToPx(Context context, float dpValue) {
        // The cast truncates: at density 1.5, 10dp gives 15px, but 1.3dp gives 1.95 and is
        // returned as 1.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Whether the network is connectable or not.
     * @param context - context
     * @return the availability of the network
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only with an active, connected network; this says nothing about whether the server
        // answers. Needs the ACCESS_NETWORK_STATE permission.
        return (networkInfo != null && networkInfo.isConnected());
    }
}
