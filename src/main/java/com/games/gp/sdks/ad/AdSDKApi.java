package com.games.gp.sdks.ad;

import android.app.Activity;

public class AdSDKApi {
    /**
     * While false, ADNet.SendAdResult sends no ad results.
     */
    public static boolean isSendLog = true;
    private static Activity mContext;

    /**
     * The Activity handed to GPSDK.Init.
     */
    public static Activity GetContext() {
        return mContext;
    }

    public static void SetContext(Activity activity) {
        mContext = activity;
    }
}
