package com.valvivio.gsdk.ad;

/**
 * Callbacks of an ad backend; none is called yet.
 */
public interface IFullScreenVideoAdListener {
}
