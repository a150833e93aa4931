package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's client calls (JPush is not served; its push channel is a remote
 * service): the alias the app sets for the signed-in user is kept here.
 */
public class JPushInterface {

    private static volatile String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
