package com.dordevik.mgmg.adp;

/**
 * The base of an app's own interstitial adapter for a custom event platform.
 */
public abstract class MgmgInterstitialCustomEventPlatformAdapter {
}
