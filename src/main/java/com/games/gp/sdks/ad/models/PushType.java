package com.games.gp.sdks.ad.models;

/**
 * The kinds of ad; value is sent as "ad_type".
 */
public enum PushType {
    Banner(1), Interstitial(2), Video(3);

    public final int value;

    PushType(int value) {
        this.value = value;
    }
}
