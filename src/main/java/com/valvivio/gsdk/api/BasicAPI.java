/*
 * Turns each report call into a JSON POST and delivers the server's verdict to an
 * IAPICallListener. Both public methods flatten their arguments into name/value pairs for post.
 * post adds chn, session and token from APIInfo as read at the moment of the call, so a session
 * set after init goes out with later reports. The request runs on a new thread, and the reply or
 * the failure becomes one listener call posted to the main looper.
 */
package com.valvivio.gsdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reports to the SDK server. Each call posts JSON to APIInfo's host (its debug host in debug
 * mode) with chn, session and token, off the main thread, and answers on the main thread.
 */
public class BasicAPI {

    /**
     * Result of an ad request: status 1 loaded, 0 failed. The answer's data holds server_eid.
     */
    public static void reportApplyResult(String loc, String platform, String adId, String adType, int status,
                                         long applyTime, JSONObject extra, IAPICallListener listener) {
        // Names and values alternate; post reads them two at a time.
        post("reportApplyResult", listener, "loc", loc, "platform", platform, "ad_id", adId,
                "ad_type", adType, "status", status, "apply_time", applyTime, "extra", extra);
    }

    /**
     * Result of a shown ad (0 watched, 1 clicked, 1000 failed), with the server_eid of its apply
     * report.
     */
    public static void reportFinishAdVideo(String loc, String platform, String adId, String adType, int result,
                                           long videoTime, long playTime, String serverEid, JSONObject extra,
                                           IAPICallListener listener) {
        post("reportFinishAdVideo", listener, "loc", loc, "platform", platform, "ad_id", adId,
                "ad_type", adType, "result", result, "video_time", videoTime, "play_time", playTime,
                "server_eid", serverEid, "extra", extra);
    }

    private static void post(String api, final IAPICallListener listener, Object... fields) {
        final String url = (APIInfo.isDebug() ? APIInfo.getDebugHost() : APIInfo.getHost()) + api;
        final JSONObject body = new JSONObject();
        try {
            body.put("chn", APIInfo.getChn());
            body.put("session", APIInfo.getSession());
            body.put("token", APIInfo.getToken());
            // fields must hold an even count, since i + 1 reads the value paired with name i.
            for (int i = 0; i < fields.length; i += 2) {
                body.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            // The report is still sent, with the fields put before the failing one.
            Log.e("LWSDK", "bad report field: " + e);
        }
        // Bound to the main looper here, on the caller's thread, so answers land on the main
        // thread whichever thread called.
        final Handler main = new Handler(Looper.getMainLooper());
        // Android refuses network calls on the main thread, so the request runs on its own thread.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                // For an HTTP error status getInputStream throws, which ends in the catch below
                // with code -1.
                try (InputStream in = conn.getInputStream()) {
                    in.transferTo(text);
                }
                JSONObject answer = new JSONObject(text.toString("UTF-8"));
                final APIResponse response = new APIResponse();
                // A reply without code counts as -1 and so as a failure.
                response.code = answer.optInt("code", -1);
                response.msg = answer.optString("msg");
                response.data = answer.optJSONObject("data");
                main.post(() -> {
                    // Only code 0 is success; a server answer with code 1001 gives onFail(1001,
                    // msg).
                    if (response.code == 0) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFail(response.code, response.msg);
                    }
                });
            } catch (Exception e) {
                Log.e("LWSDK", api + " failed: " + e);
                // An unreachable server, a timeout or a body that isn't JSON all end here, with
                // code -1 and the exception's text.
                main.post(() -> listener.onFail(-1, e.toString()));
            }
        }).start();
    }
}
