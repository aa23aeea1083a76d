package com.games.gp.sdks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.games.gp.sdks.ad.AdSDKApi;

public class Sysgetter {
    /**
     * Whether a network is connected, asked of the Activity handed to GPSDK.Init.
     */
    public static boolean isNetWorking() {
        ConnectivityManager manager = (ConnectivityManager) AdSDKApi.GetContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
