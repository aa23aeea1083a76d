package com.games.gp.sdks.account;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public class HttpClientUtil {
    /**
     * A system property that, when set (e.g. http://127.0.0.1:8080), replaces the scheme and host
     * of every URL.
     */
    public static final String HOST_PROPERTY = "gpsdk.backend";

    /**
     * A form POST. With a key, the field key holds the JSON text; with "" each field of data goes
     * as its own form field. Returns the reply body.
     */
    public static String postString(String url, String key, JSONObject data) throws Exception {
        StringBuilder form = new StringBuilder();
        if (TextUtils.isEmpty(key)) {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String name = keys.next();
                addField(form, name, data.getString(name));
            }
        } else {
            addField(form, key, data.toString());
        }

        String host = System.getProperty(HOST_PROPERTY);
        URL target = new URL(url);
        if (!TextUtils.isEmpty(host)) {
            target = new URL(host + target.getFile());
        }
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void addField(StringBuilder form, String name, String value) throws Exception {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
}
