/*
 * Static, process-wide API settings. init copies channel, debug flag and hosts from InitParam and
 * restores session and token from the private "LWSDK" preferences; setters change only memory, and
 * saveLoginSession writes session and token back to the same preferences. Host fields stay null
 * until init runs, while chn and attributionMode start as empty strings.
 */
package com.valvivio.gsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.valvivio.gsdk.InitParam;

public class APIInfo {
    /**
     * 为 debug 模式下，请求API 地址的前缀
     */
    public static String debugHost;
    /**
     * 为 非debug 模式下，请求API 地址的前缀
     */
    public static String host;

    public static String getResourceHost() {
        return resourceHost;
    }

    public static String resourceHost;

    public static String getAttributionMode() {
        return attributionMode;
    }

    public static void setAttributionMode(String attributionMode) {
        APIInfo.attributionMode = attributionMode;
    }

    public static String attributionMode = "";

    public static String chn = "";
    public static String session;
    public static String token;
    public static boolean debug;

    public static void init(InitParam param, Activity activity) {
        chn = param.chn;
        debug = param.debug;
        host = param.host;
        debugHost = param.debugHost;
        resourceHost = param.resourceHost;
        //读取session和token
        SharedPreferences sp = activity.getSharedPreferences("LWSDK", Context.MODE_PRIVATE);
        // A key that is missing yields an empty string rather than null, so a first launch gets
        // session and token of "".
        session = sp.getString("session", "");
        token = sp.getString("token", "");
    }

    public static String getToken() {
        return token;
    }

    public static String getChn() {
        return chn;
    }

    /**
     * Changes only the in-memory value; it lasts across launches only after saveLoginSession is
     * called.
     */
    public static void setToken(String token) {
        APIInfo.token = token;
    }

    public static String getSession() {

        return session;
    }

    public static void setSession(String session) {
        APIInfo.session = session;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getDebugHost() {
        return debugHost;
    }

    public static String getHost() {
        return host;
    }

    public static void saveLoginSession(Activity activity) {
        // Uses the same file name and mode as init, so values written here are the ones init reads
        // on the next launch.
        SharedPreferences sp = activity.getSharedPreferences("LWSDK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("session", session);
        editor.putString("token", token);
        // apply commits to memory at once and writes to disk asynchronously, so it does not block
        // the calling thread.
        editor.apply();
    }
}
