package com.dordevik.mgmg.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordevik.TestSupport;
import com.dordevik.mgmg.av.ConfigStore;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.util.GetUserInfo;
import com.dordevik.mgmg.util.MgmgSplashMode;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** What the splash shows in its container and what it reports to the ad server. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private static final String DEMO = "demo0001appkey";
	private static final String ROTATE = "rotate0002appkey";
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		MgmgConfigCenter.ramConfigMap.clear();
		TestSupport.useAdServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		System.clearProperty("http.nonProxyHosts");
	}

	private FrameLayout box() {
		FrameLayout box = new FrameLayout(activity);
		// -1 is MATCH_PARENT for both width and height.
		activity.addContentView(box, new ViewGroup.LayoutParams(-1, -1));
		return box;
	}

	/** Starts a splash in a new container and waits for its ad; returns the container. */
	private FrameLayout showSplash(String appKey) throws Exception {
		FrameLayout box = box();
		new MgmgSplash(activity, appKey, box, MgmgSplashMode.FULLSCREEN);
		// A child in the container is the sign that an ad was shown.
		TestSupport.waitFor(() -> box.getChildCount() > 0);
		return box;
	}

	private static String shown(FrameLayout box) {
		// Expects the first child to be a TextView.
		return ((TextView) box.getChildAt(0)).getText().toString();
	}

	private static String log() {
		return TestSupport.serverLog();
	}

	private static void waitLog(String part) throws Exception {
		TestSupport.waitFor(() -> log().contains(part));
	}

	@Test
	public void showableFirstRationIsShownAndReported() throws Exception {
		FrameLayout box = showSplash(DEMO);
		waitLog("/imp?id=s3201");
		assertEquals(1, box.getChildCount());
		assertEquals("DemoSplash", shown(box));
		// Each count report for the shown ration is sent once, with appver 338 and type 2000.
		assertEquals(1, TestSupport.serverLogCount("/exrequest.ashx?appid=" + DEMO + "&nid=s3201&appver=338&country=US&type=2000&"));
		String exmet = "/exmet.ashx?appid=" + DEMO + "&nid=s3201&appver=338&country=US&type=2000&";
		assertEquals(1, TestSupport.serverLogCount(exmet));
		// The exmet report goes out before the ration's own impression URL.
		assertTrue(log().indexOf(exmet) < log().indexOf("/imp?id=s3201"));
	}

	@Test
	public void rationThatCannotShowIsReportedBlankThenNextIsShown() throws Exception {
		FrameLayout box = showSplash(ROTATE);
		waitLog("/imp?id=s3203");
		assertEquals(1, box.getChildCount());
		assertEquals("SecondSplash", shown(box));
		// s3202 (type 12) is reported blank before s3203 is reported, and it gets no exmet of its
		// own, so there is only one.
		int blank = log().indexOf("/blank.ashx?appid=" + ROTATE + "&nid=s3202&type=12&");
		assertTrue(blank >= 0);
		assertTrue(blank < log().indexOf("/exmet.ashx?appid=" + ROTATE + "&nid=s3203&"));
		assertEquals(1, TestSupport.serverLogCount("/exmet.ashx"));
	}

	@Test
	public void clickIsReportedWithHeaderThenClickUrls() throws Exception {
		FrameLayout box = showSplash(DEMO);
		waitLog("/imp?id=s3201");
		// No click URL is called before the view is clicked.
		assertFalse(log().contains("/clk"));
		box.getChildAt(0).performClick();
		waitLog("/clk?id=s3201");
		int click = log().indexOf("/clk.ashx?appid=" + DEMO + "&country=US&nid=s3201&type=2000&");
		assertTrue(click >= 0);
		assertTrue(log().substring(click).matches("(?s)[^\n]* c=[0-9a-f]{32}\n.*"));
		assertTrue(click < log().indexOf("/clk?id=s3201"));
	}

	@Test
	public void romConfigIsShownUnlessServiceAnswersInsideWindow() throws Exception {
		String rom = "{\"extra\":{\"timestamp\":\"1\"},\"rations\":[{\"nid\":\"r1\",\"type\":9,"
				+ "\"name\":\"RomSplash\",\"imp\":[],\"clk\":[]}]}";
		ConfigStore.saveConfig(activity, DEMO, "32", "US", rom);
		// The server is reachable, so its answer replaces the stored ration inside the window and
		// DemoSplash is shown.
		assertEquals("DemoSplash", shown(showSplash(DEMO)));

		MgmgConfigCenter.ramConfigMap.clear();
		ConfigStore.saveConfig(activity, DEMO, "32", "US", rom);
		System.setProperty("http.nonProxyHosts", "cfg.mgmgads.test");
		assertEquals("RomSplash", shown(showSplash(DEMO)));
		waitLog("/exmet.ashx?appid=" + DEMO + "&nid=r1&");
	}

	@Test
	public void noRationsShowNothing() throws Exception {
		FrameLayout box = box();
		new MgmgSplash(activity, "nokey0000", box, MgmgSplashMode.FULLSCREEN);
		waitLog("/getInfo.ashx?appid=nokey0000&");
		// Idles for 1.5 s to give the splash time to add a view, which it must not do.
		long end = System.currentTimeMillis() + 1500;
		TestSupport.waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(0, box.getChildCount());
		assertFalse(log().contains("nokey0000&nid"));
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.type == Log.ERROR));
	}

	@Test
	public void modeSetsAdps() throws Exception {
		MgmgSplashMode[] modes = {MgmgSplashMode.FULLSCREEN, MgmgSplashMode.TOP, MgmgSplashMode.BOTTOM, null};
		Field adps = MgmgConfigCenter.class.getDeclaredField("adps");
		adps.setAccessible(true);
		for (int i = 0; i < modes.length; i++) {
			MgmgSplash splash = new MgmgSplash(activity, "modekey0006", box(), modes[i]);
			CountDownLatch configured = new CountDownLatch(1);
			// Waits on the test thread with a latch instead of waitFor, so the main looper is not
			// idled here.
			splash.scheduler.schedule(configured::countDown, 0L, TimeUnit.SECONDS);
			assertTrue(configured.await(10, TimeUnit.SECONDS));
			// Expected adps values: FULLSCREEN 1, TOP 2, BOTTOM 3 and null 0, that is (i + 1) % 4.
			assertEquals(String.valueOf(modes[i]), (i + 1) % 4, adps.getInt(splash.configCenter));
		}
	}

	@Test
	public void countUrlsFillEachSlot() throws Exception {
		FrameLayout box = showSplash(ROTATE);
		waitLog("/imp?id=s3203");
		box.getChildAt(0).performClick();
		waitLog("/clk.ashx");
		String d = GetUserInfo.getDeviceID(activity);
		String u = GetUserInfo.getUtdid(activity);
		String mac = GetUserInfo.getIDByMAC(activity).replace(":", "");
		// The click sign is the MD5 of the joined string as lowercase hex; %032x keeps leading
		// zeros so it always has 32 digits.
		String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
				.digest(("us" + ROTATE + "s3203912" + d + "YOUR_SIGN_SALT").getBytes("UTF-8"))));
		String a = "AdServer /";
		String k = "?appid=" + ROTATE + "&nid=";
		// Reports sent without a c header are logged as c=null.
		assertTrue(log(), log().contains(a + "exrequest.ashx" + k + "s3202&appver=338&country=US&type=12"
				+ "&adtype=12&download=0&favorite=0&utdid=" + u + " c=null\n"));
		assertTrue(log(), log().contains(a + "blank.ashx" + k + "s3202&type=12&uuid=" + d
				+ "&client=2&adtype=12&sdkver=338&country=US&utdid=" + u + " c=null\n"));
		assertTrue(log(), log().contains(a + "exmet.ashx" + k + "s3203&appver=338&country=US&type=9"
				+ "&adtype=12&download=0&favorite=0&uuid=" + d + "&utdid=" + u + " c=null\n"));
		// Only the click report carries the device ids, the MAC without colons, and the sign in
		// header c.
		assertTrue(log(), log().contains(a + "clk.ashx?appid=" + ROTATE + "&country=US&nid=s3203&type=9"
				+ "&adtype=12&download=0&acttag=0&loc=?&uuid=" + d + "&imei=" + GetUserInfo.getImei(activity)
				+ "&androidid=" + GetUserInfo.getAndroidId(activity) + "&mac=" + mac + "&utdid=" + u
				+ " c=" + sign + "\n"));
	}
}
