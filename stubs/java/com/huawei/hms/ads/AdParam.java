package com.huawei.hms.ads;

/**
 * Stand-in for Huawei's ads kit (HMS, not served here): the request parameters of an ad load.
 */
public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
