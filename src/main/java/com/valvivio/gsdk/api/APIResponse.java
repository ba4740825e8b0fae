package com.valvivio.gsdk.api;

import org.json.JSONObject;

/**
 * A success answer of the SDK server: its code (0), message and data (e.g. server_eid).
 */
public class APIResponse {
    public int code;
    public String msg;
    public JSONObject data;
}
