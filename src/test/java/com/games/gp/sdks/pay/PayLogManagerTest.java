package com.games.gp.sdks.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ad.util.DataCenter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayLogManagerTest {
    @Test
    public void startPayAndOnCallsKeepTheRecordInPrefs() throws Exception {
        GPSDK.Init(Robolectric.buildActivity(Activity.class).setup().get(), 1);
        PayLogManager.startPay("charge-1", "user-1");
        PayLogManager.onPayResult("ok");
        PayLogManager.onBuySuccess();

        JSONObject cached = new JSONObject(DataCenter.GetStringFromSp("pay_cache__", ""));
        assertEquals("charge-1", cached.getString("chargeId"));
        assertEquals("user-1", cached.getString("uniqueId"));
        assertEquals("ok", cached.getString("payRet"));
        assertEquals("1", cached.getString("buyCode"));
    }
}
