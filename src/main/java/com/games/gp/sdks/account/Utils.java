package com.games.gp.sdks.account;

import android.content.Context;

public class Utils {
    /**
     * A resource id by name and type, 0 when absent.
     */
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The resource's text, "" when absent.
     */
    public static String getString(Context context, String name, String type) {
        int id = getId(context, name, type);
        return id == 0 ? "" : context.getString(id);
    }
}
