package com.huawei.hms.ads.reward;

/**
 * Stand-in for Huawei's ads kit (HMS, not served here): the reward a watched video earns.
 */
public class Reward {
}
