/*
 * Robolectric tests of MgmgUtilTool's static helpers: the platform-type lookup, the hourly and
 * daily mark kept in SharedPreferences, hex digests, the update download through UpdateService,
 * and a few small utilities. Each test calls a helper and checks its result or what Robolectric's
 * shadows recorded: started services and activities, toasts and dialogs.
 */
package com.dordevik.mgmg.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.dordevik.TestSupport;
import com.dordevik.mgmg.controller.service.UpdateService;
import com.dordevik.mgmg.model.PlatformInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MgmgUtilToolTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Joins the fourteen fields with "|" so one string compares them all; an empty adapter shows
	 * as nothing between bars, while a null would show as the text null.
	 */
	private static String fields(PlatformInfo p) {
		return String.join("|", "" + p.bannerType, p.bannerApiAdapter, p.bannerSdkAdapter, "" + p.interstitialType,
				p.interstitialApiAdapter, p.interstitialSdkAdapter, "" + p.interstitialFlag, "" + p.videoType,
				p.videoApiAdapter, p.videoSdkAdapter, "" + p.videoFlag, "" + p.splashType, p.splashApiAdapter,
				p.splashSdkAdapter);
	}

	@Test
	public void platformInfoMapsTypesToAdapters() {
		// Type 21 maps to the AdChina-named adapters and 54 to the public custom ones; an unknown
		// type such as -7 gives 0 for every number and empty strings for every adapter.
		String a = "com.dordevik.mgmg.adp.a2.", s = "com.dordevik.mgmg.adp.sdk.";
		assertEquals("2|" + a + "AXdXCXhXiXnXaApiAdapter|" + s + "AdChinaAdapter|2|" + a
				+ "AXdXCXhXiXnXaXInterstitalApiAdapter|" + s + "AdChinaInterstitalAdapter|1|2|" + a
				+ "AXdXCXhXiXnXaVideoApiAdapter|" + s + "AdChinaInterstitalAdapter|1|2|" + a
				+ "AXdXCXhXiXnXaSplashApiAdapter|" + s + "AdChinaSplashAdapter", fields(MgmgUtilTool.getPlatformInfo(21)));
		assertEquals("1|" + a + "PublicCustomAdapter||1|" + a + "PublicCustomInterstitialAdapter||1|1|" + a
				+ "PublicCustomInterstitialAdapter||1|1|" + a + "PublicCustomAdapter|",
				fields(MgmgUtilTool.getPlatformInfo(54)));
		assertEquals("0|||0|||0|0|||0|0||", fields(MgmgUtilTool.getPlatformInfo(-7)));
	}

	private static String stamp() {
		// The hour stamp, e.g. 26120114 for 14:00, whose first six digits are the day.
		return new SimpleDateFormat("yyMMddHH").format(new Date());
	}

	@Test
	public void checkMarkTracksHourAndDay() {
		String stamp, expectedMark;
		int[] got = new int[6];
		SharedPreferences sp;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// If the hour turned during the run, every value is taken again, so all six belong to one
		// hour.
		do { // again if the hour turned
			stamp = stamp();
			// A new key each time gives a fresh preferences file.
			String key = "k" + System.nanoTime();
			// The file name is the package, the key and the MAC without colons, and the stored
			// mark starts with the same text.
			String prefix = app.getPackageName() + key + GetUserInfo.getIDByMAC(app).replaceAll(":", "");
			sp = app.getSharedPreferences(prefix, Context.MODE_PRIVATE);
			String day = stamp.substring(0, 6);
			int hour = Integer.parseInt(stamp.substring(6));
			got[0] = MgmgUtilTool.checkMark(app, key);
			got[1] = MgmgUtilTool.checkMark(app, key);
			sp.edit().putString("mark", prefix + "Delimiter" + day + String.format("%02d", hour - 1)).commit();
			got[2] = MgmgUtilTool.checkMark(app, key);
			sp.edit().putString("mark", prefix + "Delimiter" + (Integer.parseInt(day) - 1) + stamp.substring(6)).commit();
			got[3] = MgmgUtilTool.checkMark(app, key);
			sp.edit().clear().commit();
			got[4] = MgmgUtilTool.checkMark(app, key);
			got[5] = MgmgUtilTool.checkMark(app, key);
			expectedMark = prefix + "Delimiter" + stamp;
		} while (!stamp.equals(stamp()));
		// Expected results: 1 on the first call, 0 again in the same hour, 3 after a mark from the
		// previous hour of the same day, 2 after one from the same hour of the previous day, and 0
		// on both calls after the file was cleared.
		assertArrayEquals(new int[] {1, 0, 3, 2, 0, 0}, got);
		assertEquals(expectedMark, sp.getString("mark", null));
	}

	@Test
	public void digestsAreLowercaseHex() {
		// md5 and convertToHex give the same lowercase hex here and keep leading zeros.
		// convertToHex of "" is "", while encrypt of "" is the MD5 of the empty string.
		assertEquals("0000000018e6137ac2caab16074784a6", MgmgUtilTool.md5("jk8ssl"));
		assertEquals("0000000018e6137ac2caab16074784a6", MgmgUtilTool.convertToHex("jk8ssl"));
		assertEquals("00000000000000000000000000000000", MgmgUtilTool.convertToHex("000000000000000"));
		assertEquals("", MgmgUtilTool.convertToHex(""));
		assertEquals("0000000018e6137ac2caab16074784a6", MgmgUtilTool.encrypt("jk8ssl"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MgmgUtilTool.encrypt(""));
	}

	@Test
	public void startUpdateDownloadsThroughUpdateService() throws Exception {
		List<String> hits = new Vector<>();
		// A local server that records each path and answers "APK" for any of them.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits.add(ex.getRequestURI().getPath());
			byte[] body = "APK".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			MgmgUtilTool.startUpdate(1, base + "/g.apk", "Game", app, "p.k", "", "", base + "/done", null);
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
			assertEquals(1, started.getIntExtra("promptInstall", 0));
			assertEquals("Game", started.getStringExtra("mogo_title"));
			assertEquals("p.k", started.getStringExtra("pkg"));
			// The started service does not run by itself under Robolectric, so it is built and
			// started here with the captured intent.
			Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
			TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
			// The file is saved under external storage, in a folder named after the package, with
			// the name from the URL.
			File apk = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/g.apk");
			assertEquals("APK", new String(Files.readAllBytes(apk.toPath())));
			// The download comes first, then the done URL is called.
			assertEquals(List.of("/g.apk", "/done"), hits);
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		} finally {
			server.stop(0);
		}
		// An empty URL shows a toast naming the title in quotes; a null context starts no service.
		MgmgUtilTool.startUpdate(0, "", "Game", app, "", "", "", "", null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("\"Game\""));
		MgmgUtilTool.startUpdate(0, "http://x/a.apk", "Game", null, "", "", "", "", null);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void smallHelpersDoWhatTheySay() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MgmgUtilTool.checkBaiduSdk(activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		WebView web = new WebView(activity);
		web.getSettings().setDisplayZoomControls(true);
		MgmgUtilTool.disableZoomControls(web.getSettings(), web);
		assertFalse(web.getSettings().getDisplayZoomControls());
		// An asset that exists opens (it is closed at once); a missing one gives null instead of
		// throwing.
		MgmgUtilTool.openAssetStream(app, "images/clock_font.png").close();
		assertNull(MgmgUtilTool.openAssetStream(app, "no/such.png"));
		assertTrue(MgmgUtilTool.hasRtsField("{\"rts\":0}"));
		assertFalse(MgmgUtilTool.hasRtsField("{\"r\":0}"));
		// Text that is not JSON gives false instead of an exception.
		assertFalse(MgmgUtilTool.hasRtsField("oops"));
		// Reads the package name from the build's resources.ap_; a file that is not an APK gives
		// null.
		assertEquals("com.dordevik.game", MgmgUtilTool.getApkPackageName(app, "target/resources.ap_"));
		assertNull(MgmgUtilTool.getApkPackageName(app, "pom.xml"));
		assertFalse(MgmgUtilTool.isEmulator(app));
		// This device id makes isEmulator report true.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("000000000000000");
		assertTrue(MgmgUtilTool.isEmulator(app));
	}
}
