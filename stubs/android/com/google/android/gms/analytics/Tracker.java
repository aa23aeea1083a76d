// Stand-in for Google Analytics' Tracker (not served by the registries here): a sent hit is
// written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void send(Map<String, String> params) {
        Log.i(GoogleAnalytics.TAG, "hit " + params);
    }
}
