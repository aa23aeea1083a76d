// Stand-in for Google Analytics' HitBuilders (not served by the registries here): the builders
// that the SDK calls, each making a map of the hit from its input.
package com.google.android.gms.analytics;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    static class HitBuilder {
        final Map<String, String> map = new HashMap<>();

        HitBuilder(String hitType) {
            map.put("hitType", hitType);
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            map.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            map.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            map.put("label", label);
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }

        /**
         * Each URL-encoded name=value of the URL's query (or of the whole text) becomes a field.
         */
        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (Exception e) {
                        // UTF-8 is always supported.
                    }
                }
            }
            return this;
        }
    }
}
