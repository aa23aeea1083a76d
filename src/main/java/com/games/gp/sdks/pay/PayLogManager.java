/*
 * Records one purchase attempt at a time as a JSON object held in the static logJson. startPay
 * creates the record, but only when the network is up; each on* callback then adds or overwrites
 * one field and saves the whole object to preferences under CACHE_KEY. Saving on every step means
 * the record survives if the process ends. flush() sends a copy on a background thread and clears
 * the cache. sendCache re-sends a cached record later, but only if it already has a "payRet"
 * field, and marks it with "flag". Callbacks made before any startPay do nothing.
 */
package com.games.gp.sdks.pay;

import android.text.TextUtils;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.Sysgetter;
import com.games.gp.sdks.account.HttpClientUtil;
import com.games.gp.sdks.ad.util.DataCenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 统计支付成功率相关
 */
public class PayLogManager {
    /**
     * Preference key that holds at most one serialized record; each save overwrites it.
     */
    private static final String CACHE_KEY = "pay_cache__";
    /**
     * Null until the first startPay that runs with network; while it is null, every on* method and
     * save do nothing.
     */
    static JSONObject logJson = null;
    /**
     * SimpleDateFormat is not safe to share across threads, and both callers and flush's worker
     * thread format dates, so each thread gets its own instance.
     */
    private static final ThreadLocal<SimpleDateFormat> mFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
    };

    public static void startPay(String chargeId, String uid) {
        try {
            // Without network, no new record is started, so an earlier logJson, if any, keeps
            // receiving the following callbacks.
            if (Sysgetter.isNetWorking()) {
                logJson = new JSONObject();

                // A failed put is ignored, and the record is still saved with the fields it has.
                try {
                    logJson.put("chargeId", chargeId);
                    logJson.put("uniqueId", uid);
                    logJson.put("create_time", mFormat.get().format(new Date()));
                } catch (Exception e) {
                }

                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPayResult(String str) {
        try {
            if (logJson != null) {
                try {
                    // Repeated calls overwrite the key; for example, onBuyFail followed by
                    // onBuySuccess leaves "buyCode" as "1".
                    logJson.put("payRet", str);
                } catch (Exception e) {
                }
                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onPayInfo(String str) {
        try {
            if (logJson != null) {
                try {
                    logJson.put("payInfo", str);
                } catch (Exception e) {
                }
                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void onCallbackNull() {
        try {
            if (logJson != null) {
                try {
                    // Shares the "error" key with onError, so whichever of the two runs last
                    // decides the stored value.
                    logJson.put("error", "cb null");
                } catch (Exception e) {
                }
                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onBuyFail() {
        try {
            if (logJson != null) {
                try {
                    logJson.put("buyCode", "0");
                } catch (Exception e) {
                }
                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onBuySuccess() {
        try {
            if (logJson != null) {
                try {
                    logJson.put("buyCode", "1");
                } catch (Exception e) {
                }
                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onBuyError(String str) {
        try {
            if (logJson != null) {
                try {
                    logJson.put("buyErr", str);
                } catch (Exception e) {
                }

                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onConsumeError(String str) {
        try {
            if (logJson != null) {
                try {
                    logJson.put("consumeErr", str);
                } catch (Exception e) {
                }
                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onError(String str) {
        try {
            if (logJson != null) {
                try {
                    logJson.put("error", str);
                } catch (Exception e) {
                }
                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onConsumeResult(String str) {
        try {
            if (logJson != null) {
                try {
                    logJson.put("consumeRet", str);
                } catch (Exception e) {
                }

                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onConsumeInfo(String str) {
        try {
            if (logJson != null) {
                try {
                    logJson.put("consumeInfo", str);
                } catch (Exception e) {
                }
                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onConsumeFail() {
        try {
            if (logJson != null) {
                try {
                    logJson.put("consumeCode", "0");
                } catch (Exception e) {
                }

                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onConsumeSuccess() {
        try {
            if (logJson != null) {
                try {
                    logJson.put("consumeCode", "1");
                } catch (Exception e) {
                }
                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the full serialized record each time, so the cache always mirrors the latest
     * in-memory state.
     */
    private static void save() {
        try {
            if (logJson != null)
                DataCenter.SetStringToSp(CACHE_KEY, logJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendCache() {
        try {
            String cachedClog = DataCenter.GetStringFromSp(CACHE_KEY, "");
            // The cache is cleared before parsing, so an entry that makes the JSONObject
            // constructor throw is dropped rather than retried on every call.
            clearCache();

            if (!TextUtils.isEmpty(cachedClog)) {
                JSONObject cJson = new JSONObject(cachedClog);
                // Records without "payRet" are discarded here, because the cache has already been
                // cleared.
                if (cJson != null && cJson.has("payRet")) {
                    // "flag" = "1" separates a record re-sent from the cache from one sent
                    // directly through flush().
                    cJson.put("flag", "1");
                    flush(cJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearCache() {
        try {
            DataCenter.SetStringToSp(CACHE_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without network nothing is sent and the cache is kept for sendCache. logJson is not reset,
     * so later on* calls still update the same record; the sending thread gets a copy of it.
     */
    public static void flush() {
        if (Sysgetter.isNetWorking()) {
            try {
                // The round trip through toString is what produces the independent copy passed to
                // the worker thread.
                flush(logJson == null ? null : new JSONObject(logJson.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when the copy fails or logJson is null, and before the worker's request
            // finishes, so a failed post is not kept in the cache for sendCache.
            clearCache();
        }
    }

    /**
     * A null argument sends nothing; otherwise the post runs on a new thread, and its result is
     * only logged.
     */
    public static void flush(final JSONObject json) {
        if (json != null) {
            Logger.e("SendPayLog>>>>" + json.toString());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = new JSONObject();
                    try {
                        // send_time is added to the passed object itself; flush() passes a copy
                        // of logJson, so logJson does not get it.
                        json.put("send_time", mFormat.get().format(new Date()));
                    } catch (Exception e) {
                    }

                    try {
                        // The record is nested as a JSON string rather than as an object, for
                        // example {"pay_data":"{\"chargeId\":...}"}.
                        data.put("pay_data", json.toString());
                        String result = HttpClientUtil.postString("https://api.gpsdk.example/log/sdkPaylog", "", data);
                        Logger.e("send pay log result >>>" + result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
