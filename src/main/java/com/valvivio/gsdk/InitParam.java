package com.valvivio.gsdk;

/**
 * What a game hands to LWSDK.init; APIInfo.init copies every field.
 */
public class InitParam {
    public String chn;
    public boolean debug;
    /**
     * Prefixes of the API addresses, e.g. "https://api.example.com/v1/".
     */
    public String host;
    public String debugHost;
    public String resourceHost;
}
