package com.dordevik.mgmg.adp;

/**
 * The custom event platforms that an app may serve with its own adapter; none is served here.
 */
public enum MgmgCustomEventPlatformEnum {
}
