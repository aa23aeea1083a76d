package com.games.gp.sdks.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.net.ADNetTest;
import com.games.gp.sdks.ad.util.DataCenter;

import backend.BackEnd;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayLogManagerTest {
    private static final String CACHE_KEY = "pay_cache__";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ConnectivityManager connectivity =
            (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkInfo online = connectivity.getActiveNetworkInfo();

    /** The pay record that the back end's stand-in got next, waiting for it at most 10 s. */
    private static JSONObject sentRecord() throws Exception {
        JSONObject reply = new JSONObject(BackEnd.received.poll(10, TimeUnit.SECONDS));
        assertEquals("/log/sdkPaylog", reply.getString("path"));
        return new JSONObject(reply.getString("pay_data"));
    }

    @Test
    public void startPayAndOnCallsKeepTheRecordInPrefs() throws Exception {
        GPSDK.Init(activity, 1);
        PayLogManager.startPay("charge-1", "user-1");
        PayLogManager.onPayResult("ok");
        PayLogManager.onBuySuccess();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PayLogManager.startPay("charge-2", "user-2");

        JSONObject cached = new JSONObject(DataCenter.GetStringFromSp(CACHE_KEY, ""));
        assertEquals("charge-1", cached.getString("chargeId"));
        assertEquals("user-1", cached.getString("uniqueId"));
        assertEquals("ok", cached.getString("payRet"));
        assertEquals("1", cached.getString("buyCode"));
    }

    @Test
    public void flushSendsTheRecordOnlyWhenOnline() throws Exception {
        ADNetTest.useBackEnd();
        GPSDK.Init(activity, 1);
        PayLogManager.startPay("charge-3", "user-3");
        PayLogManager.onPayInfo("sku-3");
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PayLogManager.flush();
        assertTrue(BackEnd.received.isEmpty());
        assertTrue(DataCenter.GetStringFromSp(CACHE_KEY, "").contains("charge-3"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        PayLogManager.flush();
        JSONObject sent = sentRecord();
        assertEquals("charge-3", sent.getString("chargeId"));
        assertEquals("sku-3", sent.getString("payInfo"));
        assertTrue(sent.has("send_time"));
        assertEquals("", DataCenter.GetStringFromSp(CACHE_KEY, ""));
    }

    @Test
    public void theStartSendsACachedRecordOnlyWithAPayResult() throws Exception {
        ADNetTest.useBackEnd();
        AdSDKApi.SetContext(activity);
        DataCenter.SetStringToSp(CACHE_KEY, "{\"chargeId\":\"charge-4\"}");
        GPSDK.Init(activity, 1);
        assertTrue(BackEnd.received.isEmpty());
        assertEquals("", DataCenter.GetStringFromSp(CACHE_KEY, ""));

        DataCenter.SetStringToSp(CACHE_KEY, "{\"chargeId\":\"charge-5\",\"payRet\":\"ok\"}");
        GPSDK.Init(activity, 1);
        JSONObject sent = sentRecord();
        assertEquals("charge-5", sent.getString("chargeId"));
        assertEquals("1", sent.getString("flag"));
        assertEquals("", DataCenter.GetStringFromSp(CACHE_KEY, ""));
    }
}
