/*
 * Reports events to Google Analytics and forwards stream and charge events to FirebaseAnalystics.
 * Init creates the tracker only when both the "global_tracker" XML resource and a non-empty
 * "ga_trackingId" string are found. Send and SendCampaignLog build the hit map on the caller's
 * thread and queue it as an MSG_SEND_LOG message through HandlerAble.SendMessage. OnHandlerMessage
 * passes each map to DoSend, which initializes the tracker lazily if needed before sending. The
 * activity start and stop hooks only act after Init has succeeded.
 */
package com.games.gp.sdks.analysis;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.games.gp.sdks.HandlerAble;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.account.Utils;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.util.DataCenter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class Analystics extends HandlerAble {
    private static final int MSG_SEND_LOG = 1;

    private static Analystics Instance = new Analystics();
    private static Tracker tracker;
    private static GoogleAnalytics Analytics;

    private Analystics() {
    }

    /**
     * Init google analytics, it should use trackingID in project
     *
     * @param activity
     */
    public static void Init(Activity activity) {
        // A non-null Analytics means setup already succeeded; a failed lookup leaves it null, so
        // the next call repeats the resource lookup.
        if (Analytics == null) {
            int trackerId = Utils.getId(activity, "global_tracker", "xml");
            Logger.e("trackerId= " + trackerId);
            // Only a positive id is treated as a usable tracker resource.
            if (trackerId > 0) {
                String trackingId = Utils.getString(activity, "ga_trackingId", "string");
                Logger.e("trackingId= " + trackingId);
                // If the tracking id is empty, Analytics and tracker stay null, so StartActivity
                // and StopActivity do nothing and DoSend drops its hits.
                if (!TextUtils.isEmpty(trackingId)) {
                    Analytics = GoogleAnalytics.getInstance(activity);
                    tracker = Analytics.newTracker(trackerId);
                    tracker.enableExceptionReporting(true);
                    tracker.enableAdvertisingIdCollection(true);
                }
            }
        }
    }

    public static void StartActivity(Activity activity) {
        // Activity reporting is skipped both before Init succeeds and while the GoogleAnalytics
        // instance reports itself uninitialized.
        if (Analytics != null && Analytics.isInitialized()) {
            Analytics.reportActivityStart(activity);
        }
    }

    public static void StopActivity(Activity activity) {
        if (Analytics != null && Analytics.isInitialized()) {
            Analytics.reportActivityStop(activity);
        }
    }

    public static void Send(String category, String action, String label) {
        Logger.d("Analys:" + category + " , " + action + " , " + label);
        // Only the map is built here; the actual send happens later, when the queued message
        // reaches OnHandlerMessage.
        Map<String, String> eventMap = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build();
        Message msg = new Message();
        msg.what = MSG_SEND_LOG;
        msg.obj = eventMap;
        Instance.SendMessage(msg);
    }

    private void DoSend(Map<String, String> eventMap) {
        if (5000 != GPSDK.getAppId()) {// AppId 5000 does not report to Google Analytics
            // Covers hits that arrive before a successful Init; while the lookup keeps failing,
            // each hit retries it and is then dropped.
            if (tracker == null) {
                Init(AdSDKApi.GetContext());
            }

            if (tracker != null) {
                tracker.send(eventMap);
            }
        }
    }

    public static void sendStreamEvent(String pageName, String eventAction, int status) {
        // Status 1 sends only while DataCenter.isFirstGame() is true; any other status, such as 0
        // or 2, always sends.
        if (status == 1) {
            if (DataCenter.isFirstGame()) {
                FirebaseAnalystics.Send(pageName, eventAction);
            }
        } else {
            FirebaseAnalystics.Send(pageName, eventAction);
        }
    }

    public static void sendViewCharges(String pageName, String eventAction) {
        FirebaseAnalystics.sendViewCharges(pageName, eventAction);
    }

    public static void sendCallCharge(String pageName, String eventAction) {

        FirebaseAnalystics.sendCallCharge(pageName, eventAction);
    }

    public static void sendChargeSuccess(String pageName, String eventAction) {
        FirebaseAnalystics.sendChargeSuccess(pageName, eventAction);
    }

    /**
     * 追加事件跟踪的campaign参数，即url中出现的参数body
     *
     * @param body 参数列表字符串，且要以URL方式编码
     */
    public static void SendCampaignLog(String body) {
        // Uses the same queue and DoSend path as Send, so the app id filter and lazy Init apply to
        // campaign hits too.
        Map<String, String> campaignMap = new HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(body)
                .build();
        Message msg = new Message();
        msg.what = MSG_SEND_LOG;
        msg.obj = campaignMap;
        Instance.SendMessage(msg);
    }

    @Override
    protected void OnHandlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEND_LOG:
                // Send and SendCampaignLog are the only senders of MSG_SEND_LOG shown here, and
                // both attach a Map<String, String>; any other message code is ignored.
                DoSend((Map<String, String>) msg.obj);
                break;
        }
    }
}
