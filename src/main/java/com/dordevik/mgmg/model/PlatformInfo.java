/*
 * A plain holder of adapter class names and int type and flag values for banner, interstitial,
 * video and splash. Names start non-null, so callers can test them without a null check.
 */
package com.dordevik.mgmg.model;

/**
 * The adapter classes and flags of one ad platform; empty strings where it has none.
 */
public class PlatformInfo {
	public int bannerType;
	public String bannerApiAdapter = "";
	public String bannerSdkAdapter = "";
	public int interstitialType;
	public String interstitialApiAdapter = "";
	public String interstitialSdkAdapter = "";
	public int interstitialFlag;
	public int videoType;
	public String videoApiAdapter = "";
	public String videoSdkAdapter = "";
	public int videoFlag;
	public int splashType;
	public String splashApiAdapter = "";
	public String splashSdkAdapter = "";
}
