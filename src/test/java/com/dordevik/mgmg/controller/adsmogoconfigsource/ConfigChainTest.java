package com.dordevik.mgmg.controller.adsmogoconfigsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dordevik.TestSupport;
import com.dordevik.mgmg.av.ConfigStore;
import com.dordevik.mgmg.av.MgmgLayout;
import com.dordevik.mgmg.controller.adsmogoconfigsource.fast.FastRomSource;
import com.dordevik.mgmg.controller.adsmogoconfigsource.fast.FastServiceSource;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.itl.MgmgInterstitial;
import com.dordevik.mgmg.splash.MgmgSplash;
import com.dordevik.mgmg.util.MgmgLayoutPosition;
import com.dordevik.mgmg.util.MgmgSplashMode;
import com.dordevik.mgmg.util.MgmgUtil;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The config chains: what their sources add to the list, cache, store and ask the ad server. */
@RunWith(RobolectricTestRunner.class)
public class ConfigChainTest {
	private static final String APP = "demo0001appkey";
	/** Unknown to the ad server: answered with no rations and timestamp "0", so its splash shows nothing. */
	private static final String SPLASH_APP = "chain0001appkey";
	/**
	 * Stored ahead of time as earlier saved (ROM) data: timestamp "7", no rations.
	 */
	private static final String ROM = "{\"extra\":{\"timestamp\":\"7\"},\"rations\":[]}";
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.useAdServer();
		// These are static and outlive a test in the same JVM.
		MgmgConfigCenter.ramConfigMap.clear();
		MgmgUtil.splashDelayActive = false;
		MgmgUtil.romConfigLoaded = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** A splash's ROM hit leaves a timer that closes the window: it fires here, not in a later test. */
	@After
	public void tearDown() throws Exception {
		if (MgmgUtil.romConfigLoaded) {
			TestSupport.waitFor(() -> !MgmgUtil.splashDelayActive);
		}
	}

	@Test
	public void normalFirstStartLoadsCachesAndStoresTheAnswer() throws Exception {
		MgmgConfigCenter cc = drain(new MgmgInterstitial(activity, APP));
		// Interstitials ask with adtype 8. The timestamp is empty because nothing is stored yet,
		// and the trailing space ends the query just before the log's " c=".
		assertTrue(TestSupport.serverLog().contains("appid=" + APP + "&adtype=8&country=US&timestamp= "));
		assertEquals(1, cc.adsMogoConfigDataList.size());
		assertEquals("DemoPopup", current(cc).getRations().get(1).name);
		assertSame(current(cc), MgmgConfigCenter.ramConfigMap.get(APP + "8US"));
		assertEquals("20261201", stored(APP, "8"));
	}

	@Test
	public void normalNewProcessAsksWithRomTimestampAndReplacesRom() throws Exception {
		ConfigStore.saveConfig(activity, APP, "1", "US", ROM);
		MgmgConfigCenter cc = drain(new MgmgLayout(activity, APP, MgmgLayoutPosition.CENTER_TOP, 0, false));
		// The stored ROM config's timestamp 7 goes into the request, and the answer replaces it in
		// the store.
		assertTrue(TestSupport.serverLog().contains("adtype=1&country=US&timestamp=7 "));
		assertEquals(1, cc.adsMogoConfigDataList.size());
		assertEquals("DemoBanner", current(cc).getRations().get(0).name);
		assertSame(current(cc), MgmgConfigCenter.ramConfigMap.get(APP + "1US"));
		assertEquals("20261201", stored(APP, "1"));
	}

	@Test
	public void normalAgainInSameProcessUsesRamWithoutRequest() throws Exception {
		MgmgConfigData first = current(drain(new MgmgInterstitial(activity, APP)));
		MgmgConfigCenter cc = drain(new MgmgInterstitial(activity, APP));
		// Every config request path holds "getInfo", so 1 means the second ad took its config from
		// RAM.
		assertEquals(1, requests());
		assertEquals(1, cc.adsMogoConfigDataList.size());
		assertSame(first, current(cc));
	}

	@Test
	public void fastRomMissAsksAtOnceThenRomHitIsReplacedInWindowAndAddedToAfter() throws Exception {
		// Nothing is stored yet, so romConfigLoaded stays false and exactly one request goes out.
		MgmgConfigCenter first = drain(splash());
		assertFalse(MgmgUtil.romConfigLoaded);
		assertEquals(1, requests());
		assertEquals(1, first.adsMogoConfigDataList.size());
		assertSame(current(first), MgmgConfigCenter.ramConfigMap.get(SPLASH_APP + "32US"));
		assertEquals("0", stored(SPLASH_APP, "32"));
		// A new process: the answer saved above is now the ROM data.
		MgmgConfigCenter.ramConfigMap.clear();
		// Start of the window, which must last at least 1000 ms.
		long start = System.nanoTime();
		MgmgSplash splash = splash();
		MgmgConfigCenter cc = drain(splash);
		assertTrue(MgmgUtil.romConfigLoaded);
		// A ROM hit still sends a request inside the window, the second one overall.
		assertEquals(2, requests());
		assertEquals(1, cc.adsMogoConfigDataList.size());
		assertSame(current(cc), MgmgConfigCenter.ramConfigMap.get(SPLASH_APP + "32US"));
		TestSupport.waitFor(() -> !MgmgUtil.splashDelayActive);
		assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(1000));
		// A third request after the window adds a second entry to the list, while the RAM map
		// still matches the current entry after getConfigData(true).
		new FastServiceSource(splash).refreshConfig();
		assertEquals(3, TestSupport.serverLogCount("appid=" + SPLASH_APP + "&adtype=32&country=US&timestamp=0 "));
		assertEquals(2, cc.adsMogoConfigDataList.size());
		cc.adsMogoConfigDataList.getConfigData(true);
		assertSame(current(cc), MgmgConfigCenter.ramConfigMap.get(SPLASH_APP + "32US"));
	}

	@Test
	public void fastRomDataWithoutExtraStillAsksAndRomSourceRunsAgainAfterItsWindow() throws Exception {
		// ROM data with no extra: the request still goes out, with timestamp 0.
		ConfigStore.saveConfig(activity, SPLASH_APP, "32", "US", "{\"rations\":[]}");
		MgmgSplash splash = splash();
		MgmgConfigCenter cc = drain(splash);
		assertTrue(MgmgUtil.romConfigLoaded);
		assertEquals(1, TestSupport.serverLogCount("appid=" + SPLASH_APP + "&adtype=32&country=US&timestamp=0 "));
		assertEquals(1, cc.adsMogoConfigDataList.size());
		assertEquals("0", current(cc).getExtra().timestamp);
		FastRomSource rom = new FastRomSource(splash);
		// Each round waits for the window to close, marks it open again by hand and reruns the ROM
		// source; two rounds add two entries, so 1 + 2 = 3.
		for (int i = 0; i < 2; i++) {
			TestSupport.waitFor(() -> !MgmgUtil.splashDelayActive);
			MgmgUtil.splashDelayActive = true;
			rom.refreshConfig();
		}
		assertEquals(3, cc.adsMogoConfigDataList.size());
	}

	@Test
	public void serverDownKeepsRomDataInUse() throws Exception {
		ConfigStore.saveConfig(activity, APP, "1", "US", ROM);
		ConfigStore.saveConfig(activity, SPLASH_APP, "32", "US", ROM);
		// With the server down, both chains keep the ROM config (timestamp "7") current and in
		// RAM, and the store is not overwritten.
		serverDown();
		MgmgConfigCenter banner = drain(new MgmgLayout(activity, APP, MgmgLayoutPosition.CENTER_BOTTOM, 0, false));
		MgmgConfigCenter splash = drain(splash());
		for (MgmgConfigCenter cc : new MgmgConfigCenter[] { banner, splash }) {
			assertEquals(1, cc.adsMogoConfigDataList.size());
			assertEquals("7", current(cc).getExtra().timestamp);
			assertSame(current(cc), MgmgConfigCenter.ramConfigMap.get(cc.getAppid() + cc.getAdType() + "US"));
		}
		assertEquals("7", stored(APP, "1"));
	}

	@Test
	public void failedRequestReturnsNullAndLoadsNothing() throws Exception {
		serverDown();
		MgmgInterstitial interstitial = new MgmgInterstitial(activity, APP);
		drain(interstitial);
		// A failed request gives null, and nothing reaches the list, the RAM map or the store.
		assertNull(new ServiceConfigRequest(interstitial, "").fetchConfig());
		assertEquals(0, interstitial.getMgmgConfigCenter().adsMogoConfigDataList.size());
		assertTrue(MgmgConfigCenter.ramConfigMap.isEmpty());
		assertNull(ConfigStore.loadConfig(activity, APP, "8", "US"));
	}

	@Test
	public void keyJoinsAppIdAdTypeAndCountry() throws Exception {
		// Entries under another ad type (1) and another country (CN) must not count as a hit for
		// adtype 8 in US: the request goes out with an empty timestamp, and both entries are left
		// as they were.
		MgmgConfigData otherType = MgmgConfigData.parse(ROM);
		MgmgConfigCenter.ramConfigMap.put(APP + "1US", otherType);
		ConfigStore.saveConfig(activity, APP, "8", "CN", ROM);
		MgmgConfigCenter cc = drain(new MgmgInterstitial(activity, APP));
		assertTrue(TestSupport.serverLog().contains("adtype=8&country=US&timestamp= "));
		assertEquals(1, cc.adsMogoConfigDataList.size());
		assertEquals("20261201", current(cc).getExtra().timestamp);
		assertSame(current(cc), MgmgConfigCenter.ramConfigMap.get(APP + "8US"));
		assertSame(otherType, MgmgConfigCenter.ramConfigMap.get(APP + "1US"));
		assertEquals("7", ConfigStore.loadConfig(activity, APP, "8", "CN").getExtra().timestamp);
	}

	private MgmgSplash splash() {
		return new MgmgSplash(activity, SPLASH_APP, new FrameLayout(activity), MgmgSplashMode.FULLSCREEN);
	}

	/**
	 * Waits until the ad's scheduler has run what its creation queued, three zero-delay tasks deep
	 * (the splash: config task, request task, service runnable).
	 */
	private static MgmgConfigCenter drain(MgmgConfigInterface ad) throws Exception {
		// A marker is scheduled only after the previous one ran, so when the scheduler runs
		// zero-delay tasks in order, a task queued by one that ran in the previous round is ahead
		// of this marker.
		for (int i = 0; i < 3; i++) {
			AtomicBoolean ran = new AtomicBoolean();
			ad.getScheduler().schedule(() -> ran.set(true), 0, TimeUnit.SECONDS);
			TestSupport.waitFor(ran::get);
		}
		return ad.getMgmgConfigCenter();
	}

	private static MgmgConfigData current(MgmgConfigCenter cc) {
		// The current config is what getConfigData(false) returns.
		return cc.adsMogoConfigDataList.getConfigData(false);
	}

	private String stored(String app, String adType) {
		return ConfigStore.loadConfig(activity, app, adType, "US").getExtra().timestamp;
	}

	private static int requests() {
		return TestSupport.serverLogCount("getInfo");
	}

	private static void serverDown() throws Exception {
		// Binds a free port and closes it at once, so the proxy points at a port where nobody
		// listens and requests fail to connect; the next setUp's useAdServer sets the port back.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}
}
