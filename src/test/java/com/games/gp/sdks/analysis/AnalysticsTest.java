package com.games.gp.sdks.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.util.DataCenter;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalysticsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** An app whose package holds none of the tracker's resources. */
    public static class OtherApp extends Activity {
        @Override
        public String getPackageName() {
            return "com.example.other";
        }
    }

    /** Analystics keeps its tracker across tests; each test starts without one. */
    @Before
    public void dropTracker() throws Exception {
        for (String name : new String[]{"Analytics", "tracker"}) {
            Field field = Analystics.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void initCreatesTheTrackerThatReportsTheLifecycle() {
        GPSDK.Init(activity, 1);
        Analystics.StartActivity(activity);
        Analystics.Init(Robolectric.buildActivity(OtherApp.class).setup().get());
        Analystics.StartActivity(activity);
        assertEquals("", log("GoogleAnalytics"));

        Analystics.Init(activity);
        Analystics.StartActivity(activity);
        Analystics.StopActivity(activity);
        assertEquals("activity start android.app.Activity\nactivity stop android.app.Activity\n",
                log("GoogleAnalytics"));
    }

    @Test
    public void sendIsSentOnTheMainLooperAfterALateInit() {
        GPSDK.Init(activity, 1);
        Analystics.Send("level", "start", "3");
        assertEquals("", log("GoogleAnalytics"));
        shadowOf(Looper.getMainLooper()).idle();
        String hit = log("GoogleAnalytics");
        assertTrue(hit, hit.contains("category=level") && hit.contains("action=start") && hit.contains("label=3"));
    }

    @Test
    public void appId5000SendsNoHit() {
        GPSDK.Init(activity, 5000);
        Analystics.Init(activity);
        Analystics.Send("level", "start", "3");
        Analystics.SendCampaignLog("utm_source=mail");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", log("GoogleAnalytics"));
    }

    @Test
    public void sendCampaignLogSendsTheCampaignFields() {
        GPSDK.Init(activity, 1);
        Analystics.SendCampaignLog("utm_source=mail&utm_campaign=spring%20sale");
        shadowOf(Looper.getMainLooper()).idle();
        String hit = log("GoogleAnalytics");
        assertTrue(hit, hit.contains("utm_source=mail") && hit.contains("utm_campaign=spring sale"));
    }

    @Test
    public void firebaseEventsCarryPageAndAction() {
        GPSDK.Init(activity, 1);
        Analystics.sendStreamEvent("home", "open", 1);
        Analystics.sendViewCharges("shop", "view");
        Analystics.sendCallCharge("shop", "call");
        Analystics.sendChargeSuccess("shop", "paid");
        String events = log("FirebaseAnalytics");
        assertTrue(events, events.contains("stream_event") && events.contains("page=home") && events.contains("action=open"));
        assertTrue(events, events.contains("view_charges") && events.contains("action=view"));
        assertTrue(events, events.contains("call_charge") && events.contains("action=call"));
        assertTrue(events, events.contains("charge_success") && events.contains("action=paid"));
    }

    @Test
    public void aStatusOneStreamEventIsSentOnlyInTheFirstGame() {
        AdSDKApi.SetContext(activity);
        DataCenter.SetStringToSp("first_game_run", "an earlier run");
        GPSDK.Init(activity, 1);
        Analystics.sendStreamEvent("home", "open", 1);
        Analystics.sendStreamEvent("home", "close", 2);
        String events = log("FirebaseAnalytics");
        assertTrue(events, !events.contains("action=open") && events.contains("action=close"));
    }
}
