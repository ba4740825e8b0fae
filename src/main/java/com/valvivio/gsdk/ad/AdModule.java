package com.valvivio.gsdk.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by all ads of the game.
 */
public class AdModule {
    private static final AdModule instance = new AdModule();

    /**
     * Reward video load error codes already reported to the server.
     */
    public Map<Integer, Boolean> rewardAdErrorList = new HashMap<>();

    public static AdModule getInstance() {
        return instance;
    }
}
