package com.games.gp.sdks.ad.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.account.HttpClientUtil;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.models.PushType;
import com.sun.net.httpserver.HttpServer;

import backend.BackEnd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ADNetTest {
    private static HttpServer server;
    private final ADNet net = ADNet.getInstance();

    /** Starts the back end's stand-in once and points the SDK at it. */
    public static void useBackEnd() throws Exception {
        if (server == null) {
            server = BackEnd.start(0);
        }
        System.setProperty(HttpClientUtil.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        BackEnd.received.clear();
    }

    @Before
    public void setUp() throws Exception {
        useBackEnd();
        GPSDK.Init(Robolectric.buildActivity(Activity.class).setup().get(), 1);
    }

    private static JSONObject data(String reply, String path) throws Exception {
        JSONObject json = new JSONObject(reply);
        assertEquals(path, json.getString("path"));
        return new JSONObject(json.getString("data"));
    }

    @Test
    public void loadServerAdConfig() throws Exception {
        assertEquals("7", data(net.LoadServerAdConfig(), "/Adapi/getGpAdConfig").getString("adversion"));
    }

    @Test
    public void getGMGInfo() throws Exception {
        assertEquals("1", data(net.GetGMGInfo(true), "/apporder/getGmginfo").getString("screen"));
        assertEquals("2", data(net.GetGMGInfo(false), "/apporder/getGmginfo").getString("screen"));
    }

    @Test
    public void loadGMGAd() throws Exception {
        assertEquals("1", data(net.LoadGMGAd(true), "/apporder/gmgadissue").getString("screen"));
        assertEquals("2", data(net.LoadGMGAd(false), "/apporder/gmgadissue").getString("screen"));
    }

    @Test
    public void getExitDataFollowsTheOrientationOfTheStart() throws Exception {
        assertEquals("2", data(net.GetExitData(), "/apporder/gmgADIssue3").getString("screen"));
        RuntimeEnvironment.setQualifiers("+land");
        GPSDK.Init(Robolectric.buildActivity(Activity.class).setup().get(), 1);
        assertEquals("1", data(net.GetExitData(), "/apporder/gmgADIssue3").getString("screen"));
    }

    @Test
    public void sendAdResultSendsEachFieldWithTheToken() throws Exception {
        GPSDK.setToken("token-9");
        JSONObject reply = new JSONObject(net.SendAdResult("admob", PushType.Interstitial, 3, "shown"));
        assertEquals("/apporder/addIosLog", reply.getString("path"));
        assertEquals("7", reply.getString("adversion"));
        assertEquals("token-9", reply.getString("token"));
        assertEquals("admob", reply.getString("type"));
        assertEquals("2", reply.getString("ad_type"));
        assertEquals("shown", reply.getString("result"));
        assertEquals("3", reply.getString("site"));
    }

    @Test
    public void sendAdResultSendsNothingWithLogOffOrNoType() {
        AdSDKApi.isSendLog = false;
        try {
            assertEquals("", net.SendAdResult("admob", PushType.Video, 1, "shown"));
        } finally {
            AdSDKApi.isSendLog = true;
        }
        assertEquals("", net.SendAdResult("admob", null, 1, "shown"));
        assertTrue(BackEnd.received.isEmpty());
    }

    @Test
    public void aCallWithNoServerReturnsEmpty() {
        System.setProperty(HttpClientUtil.HOST_PROPERTY, "http://127.0.0.1:1");
        assertEquals("", net.LoadServerAdConfig());
    }
}
