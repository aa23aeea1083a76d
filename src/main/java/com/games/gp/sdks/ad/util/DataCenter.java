package com.games.gp.sdks.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.games.gp.sdks.ad.AdSDKApi;

import java.util.UUID;

/**
 * The SDK's one shared preferences file.
 */
public class DataCenter {
    private static final String SP_NAME = "gp_sdk_data";
    private static final String FIRST_GAME_KEY = "first_game_run";
    private static final String RUN_ID = UUID.randomUUID().toString();

    private static SharedPreferences getSp() {
        return AdSDKApi.GetContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void SetStringToSp(String key, String value) {
        getSp().edit().putString(key, value).commit();
    }

    public static String GetStringFromSp(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    /**
     * The first run to ask marks itself in prefs; it alone is the first game.
     */
    public static boolean isFirstGame() {
        if (TextUtils.isEmpty(GetStringFromSp(FIRST_GAME_KEY, ""))) {
            SetStringToSp(FIRST_GAME_KEY, RUN_ID);
        }
        return RUN_ID.equals(GetStringFromSp(FIRST_GAME_KEY, ""));
    }
}
