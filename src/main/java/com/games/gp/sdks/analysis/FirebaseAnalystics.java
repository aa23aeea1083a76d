package com.games.gp.sdks.analysis;

import android.os.Bundle;

import com.games.gp.sdks.ad.AdSDKApi;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebase Analytics events, each carrying the page and the action.
 */
public class FirebaseAnalystics {
    public static void Send(String pageName, String eventAction) {
        logEvent("stream_event", pageName, eventAction);
    }

    public static void sendViewCharges(String pageName, String eventAction) {
        logEvent("view_charges", pageName, eventAction);
    }

    public static void sendCallCharge(String pageName, String eventAction) {
        logEvent("call_charge", pageName, eventAction);
    }

    public static void sendChargeSuccess(String pageName, String eventAction) {
        logEvent("charge_success", pageName, eventAction);
    }

    private static void logEvent(String name, String pageName, String eventAction) {
        Bundle params = new Bundle();
        params.putString("page", pageName);
        params.putString("action", eventAction);
        FirebaseAnalytics.getInstance(AdSDKApi.GetContext()).logEvent(name, params);
    }
}
