/*
 * A singleton that builds small JSON requests for ad configuration, ad content, exit data and ad
 * result logs, and returns the response string from HttpClientUtil.postString. Every request
 * carries the same "adversion" value, and some also carry a screen orientation code. Each call
 * runs on the caller's thread and starts no thread of its own. When an exception is thrown, the
 * stack trace is printed and the method returns an empty string instead. SendAdResult does nothing
 * unless AdSDKApi.isSendLog is set.
 */
package com.games.gp.sdks.ad.net;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.account.HttpClientUtil;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.models.PushType;

import org.json.JSONObject;

public class ADNet {
    /**
     * Created when the class loads, so getInstance hands out this one object.
     */
    private static ADNet _instance = new ADNet();
    private String adVersion;

    private ADNet() {
        // Sent as "adversion" in every request that this class builds.
        adVersion = "7";
    }

    public static ADNet getInstance() {
        if (_instance == null) {
            _instance = new ADNet();
        }
        return _instance;
    }

    public String LoadServerAdConfig() {
        String adConfig = "";
        try {
            JSONObject data = new JSONObject();
            data.put("adversion", this.adVersion);
            adConfig = HttpClientUtil.postString("https://api.gpsdk.example/Adapi/getGpAdConfig", "data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adConfig;
    }

    public String GetGMGInfo(boolean isHorizontal) {
        try {
            JSONObject data = new JSONObject();
            data.put("adversion", this.adVersion);
            // Screen code is "1" for horizontal and "2" for any other orientation.
            data.put("screen", isHorizontal ? "1" : "2");
            return HttpClientUtil.postString("https://api.gpsdk.example/apporder/getGmginfo", "data", data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String LoadGMGAd(boolean isHorizontal) {
        try {
            JSONObject data = new JSONObject();
            data.put("adversion", this.adVersion);
            data.put("screen", isHorizontal ? "1" : "2");
            return HttpClientUtil.postString("https://api.gpsdk.example/apporder/gmgadissue", "data", data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String SendAdResult(String channel, PushType type, int position, String msg) {
        // With logging switched off, no request is built and no network call is made; callers get
        // "".
        if (!AdSDKApi.isSendLog) {
            return "";
        }

        String response = "";
        try {
            JSONObject data = new JSONObject();
            data.put("adversion", this.adVersion);
            data.put("token", GPSDK.getToken());
            data.put("type", channel);
            // The enum value is turned into text by string concatenation, so a value of 3 is sent
            // as "3"; "type" holds the channel name and "site" holds the position.
            data.put("ad_type", "" + type.value);
            data.put("result", msg);
            data.put("site", "" + position);
            response = HttpClientUtil.postString("https://api.gpsdk.example/apporder/addIosLog", "", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public String GetExitData() {
        try {
            JSONObject data = new JSONObject();
            data.put("adversion", this.adVersion);
            // The orientation comes from the global GPSDK.staIshorizontal flag rather than from a
            // parameter, unlike the other screen requests.
            data.put("screen", GPSDK.staIshorizontal ? "1" : "2");
            return HttpClientUtil.postString("https://api.gpsdk.example/apporder/gmgADIssue3", "data", data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
