package com.valvivio.gsdk.api;

/**
 * Answer of an SDK API call, delivered on the main thread.
 */
public interface IAPICallListener {
    void onSuccess(APIResponse response);

    void onFail(int code, String msg);
}
