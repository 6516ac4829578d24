/*
 * Static pieces for building the ad server's host names and the click report path. For example,
 * prefix cfg. plus mgmgads plus .test gives cfg.mgmgads.test.
 */
package com.dordevik.mgmg.util;

import java.util.Arrays;
import java.util.List;

/**
 * The ad server's domains. A host is a prefix (cfg., req., imp., blk.) plus the second domain
 * plus a third domain; these are placeholders under the reserved .test name.
 */
public class MgmgRequestDomain {
	/** The click report path; its thirteen slots are filled by AdsCountReporter.reportClick. */
	public static String urlClick = "/clk.ashx?appid=%s&country=%s&nid=%s&type=%s&adtype=%s&download=%s"
			+ "&acttag=%s&loc=%s&uuid=%s&imei=%s&androidid=%s&mac=%s&utdid=%s";

	public static String getSecondDomain() {
		return "mgmgads";
	}

	public static List<String> getThirdDomains() {
		// A new fixed-size list on each call; callers can't add to it.
		return Arrays.asList(".test");
	}

	public static String getThirdDomain() {
		// Takes the first entry; with the single entry here that is always ".test".
		return getThirdDomains().get(0);
	}
}
