package com.games.gp.sdks.account;

import android.app.Activity;
import android.content.res.Configuration;

import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.util.DataCenter;
import com.games.gp.sdks.pay.PayLogManager;

public class GPSDK {
    public static boolean staIshorizontal = false;
    private static int mAppId;
    private static String mToken = "";

    /**
     * The start, called first from the game's Activity.
     */
    public static void Init(Activity activity, int appId) {
        AdSDKApi.SetContext(activity);
        mAppId = appId;
        staIshorizontal = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // Marks this run as the first game when no earlier run has.
        DataCenter.isFirstGame();
        PayLogManager.sendCache();
    }

    public static int getAppId() {
        return mAppId;
    }

    public static String getToken() {
        return mToken;
    }

    /**
     * The user's token, handed in by the game after its own sign-in.
     */
    public static void setToken(String token) {
        mToken = token;
    }
}
