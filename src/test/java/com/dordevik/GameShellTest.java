/*
 * Robolectric tests of GameActivityBase's command dispatcher, driven through the static
 * processEvent with callback id 7. They check each command's returned string, the intents it
 * starts, the files it makes, and the lines sent to Lua as captured by TestSupport. Asynchronous
 * results are awaited with TestSupport.waitFor, and a callback id is seen released once its answer
 * is sent.
 */
package com.dordevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.dordevik.util.DownloadListener;
import com.dordevik.util.Utils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
	private GameActivityBase activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.useAdServer();
		activity = Robolectric.buildActivity(GameActivityBase.class).setup().get();
		// Capture starts after setup, so the exact-output checks below see only lines the test
		// causes.
		TestSupport.captureOut();
	}

	private String send(String event, String params) {
		return GameActivityBase.processEvent(event, params, 7);
	}

	@Test
	public void cocosLoadedHidesTheLoadingView() {
		// Child 1 of the content view is the loading view; it stays visible until cocos_loaded.
		View loading = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals("true", send("cocos_loaded", ""));
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void loadgameStartsTheGameActivityOfItsProcess() {
		// A path with no number opens Process2; a trailing number, as in games/b 3, picks that
		// process's activity.
		send("loadgame", "games/a");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivityBase.Process2.class.getName(), started.getComponent().getClassName());
		assertEquals("games/a", started.getStringExtra("path"));
		send("loadgame", "games/b 3");
		assertEquals(GameActivityBase.Process3.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void downloadFileReportsProgressOnPercentChangesThenFinish() throws Exception {
		// 300 × 1024 = 307200 bytes, the number in the final progress line.
		final byte[] body = new byte[300 * 1024];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A response length of 0 makes the built-in server send chunked, so the client gets no
			// content length.
			exchange.sendResponseHeaders(200, exchange.getRequestURI().getPath().equals("/chunked") ? 0 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		send("downloadFile", "http://127.0.0.1:" + server.getAddress().getPort() + "/f.zip f.zip");
		TestSupport.waitFor(() -> TestSupport.out().contains("Lua release [7]"));
		String out = TestSupport.out();
		// Splitting on the word counts progress lines. More than one and at most 100 means reports
		// come only when the whole percent changes.
		int progress = out.split("downloading ").length - 1;
		assertTrue(progress > 1 && progress <= 100);
		// The last progress line is followed directly by finish.
		assertTrue(out.contains("Lua <- [7] downloading 307200 307200\nLua <- [7] finish\n"));
		// The saved file must hold the whole body.
		assertEquals(body.length, new File(Utils.GetDownloadPath(activity) + "f.zip").length());

		// A refused connection and a body of unknown length must both report fail, then release
		// the id.
		for (String url : new String[] { "http://127.0.0.1:1/x.zip", // refused
				"http://127.0.0.1:" + server.getAddress().getPort() + "/chunked" }) { // no length: not known complete
			TestSupport.captureOut();
			send("downloadFile", url + " x.zip");
			TestSupport.waitFor(() -> TestSupport.out().contains("Lua release [7]"));
			assertTrue(TestSupport.out().endsWith("Lua <- [7] fail\nLua release [7]\n"));
		}
		// An array lets the anonymous listener hand back the code it receives.
		final int[] failCode = new int[1];
		Utils.DownloadFileToDownloadPath(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/f.zip",
				"none", "x.zip", new DownloadListener() { // no such folder: the file can't be made
					public void onDownloading(long alreadyDownLoadLength, long contentLength) {}
					public void onFinished(File file, String filePath) {}
					public void onFail(int errorCode) { failCode[0] = errorCode; }
				});
		// The folder "none" doesn't exist, so creating the file fails with -4.
		assertEquals(-4, failCode[0]);
		server.stop(0);
	}

	@Test
	public void startWebViewOpensTheHttpPage() {
		assertEquals("false", send("startWebView", "host.test/page"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://host.test/page", started.getDataString());
	}

	@Test
	public void metaPackageAndDownloadPath() {
		// The meta value under MOGO_ID, which is also the demo app key.
		assertEquals("demo0001appkey", send("getMetaValue", "MOGO_ID"));
		assertEquals("com.dordevik.game", send("getAPPPackageName", ""));
		// The download path is the external storage root, then the package name, then a slash.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.dordevik.game/",
				send("getDownloadPath", ""));
	}

	@Test
	public void downloadPathFoldersAreMadeFoundAndDeleted() throws Exception {
		// Folders and lookups are relative to the download path; a missing name gives "false", and
		// a non-empty folder is deleted as a whole.
		assertEquals("true", send("createDirInDownloadPath", "d1"));
		File dir = new File(Utils.GetDownloadPath(activity), "d1");
		assertTrue(dir.isDirectory());
		assertTrue(new File(dir, "x").createNewFile());
		assertEquals("true", send("isFileExistInDownloadPath", "d1/x"));
		assertEquals("false", send("isFileExistInDownloadPath", "d2"));
		send("recursionDeleteInDownloadPath", "d1");
		assertFalse(dir.exists());
	}

	@Test
	public void unzipWritesEntriesUnderTheFolderOnly() throws Exception {
		File zip = new File(activity.getCacheDir(), "a.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("sub/in.txt"));
			out.write("inside".getBytes());
			// This entry names a place outside the target folder; unzip still returns "true", but
			// the file must not appear in the cache folder.
			out.putNextEntry(new ZipEntry("../out.txt"));
			out.write("escape".getBytes());
		}
		File dir = new File(activity.getCacheDir(), "unz");
		assertEquals("true", send("unzip", zip + " " + dir));
		assertEquals("inside", new String(Files.readAllBytes(new File(dir, "sub/in.txt").toPath())));
		assertFalse(new File(activity.getCacheDir(), "out.txt").exists());
		// A missing archive gives "false".
		assertEquals("false", send("unzip", activity.getCacheDir() + "/none.zip " + dir));
	}

	@Test
	public void archiveSaveAndLoad() {
		// "key value" saves; a key with no value makes the later load return "".
		assertEquals("true", send("archiveSave", "k v"));
		assertEquals("v", send("archiveLoad", "k"));
		send("archiveSave", "k");
		assertEquals("", send("archiveLoad", "k"));
	}

	@Test
	public void serverUrlAndDownloadPage() {
		// The commands return the Setting constants unchanged.
		assertEquals(Setting.ServerURL, send("getServerURL", ""));
		assertEquals(Setting.APPDownloadPage, send("getAPPDownloadPage", ""));
	}

	@Test
	public void shareTextAndShareFileOpenAChooser() throws Exception {
		// Sharing starts a chooser, so the real send intent sits in its EXTRA_INTENT.
		send("shareText", "hello world");
		Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("hello world", sent.getStringExtra(Intent.EXTRA_TEXT));
		File file = new File(activity.getCacheDir(), "s.png");
		assertTrue(file.createNewFile());
		send("shareFile", file.getPath());
		sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		// A missing file is still shared, but with no stream extra.
		send("shareFile", file.getPath() + ".none");
		sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void scanQRCodeSendsTheResultToLuaOnce() throws Exception {
		// The scan uses id 9 and expects exactly one answer on it.
		GameActivityBase.processEvent("scanQRCode", "", 9);
		Intent scan = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.ZxingLib.CaptureActivity", scan.getComponent().getClassName());
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("text", "QR1"));
		// The second result arrives after the id is released and must not reach Lua.
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("text", "QR2"));
		TestSupport.waitFor(() -> TestSupport.out().contains("Lua release [9]"));
		assertEquals("Lua <- [9] QR1\nLua release [9]\n", TestSupport.out());

		GameActivityBase.processEvent("scanQRCode", "", 10);
		// Cancelling sends the text null to Lua.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		TestSupport.waitFor(() -> TestSupport.out().contains("Lua <- [10] null"));
	}

	@Test
	public void showToastAndUnknownCommands() {
		assertEquals("true", send("showToast", "hi there"));
		assertEquals("hi there", ShadowToast.getTextOfLatestToast());
		// An unknown command returns "false" and shows a toast naming it.
		assertEquals("false", send("fooBar", ""));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("fooBar"));
	}

	@Test
	public void doubleBackExit() {
		// With double-back on, the first press only warns and the second finishes.
		send("enableDoubleBackExit", "true");
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// A new activity is used because the first one is finishing.
		GameActivityBase single = Robolectric.buildActivity(GameActivityBase.class).setup().get();
		send("enableDoubleBackExit", "false");
		single.onBackPressed();
		assertTrue(single.isFinishing());
	}

	@Test
	public void sendUMengEventTakesOneOrThreeParams() {
		send("sendUMengEvent", "start");
		send("sendUMengEvent", "level k v");
		// Two words are neither one nor three parameters, so this event is dropped.
		send("sendUMengEvent", "bad k");
		// Events print as name plus a map of key-value pairs; a single word gives an empty map.
		assertEquals("Analytics event start {}\nAnalytics event level {k=v}\n", TestSupport.out());
	}

	@Test
	public void bmResultsReachLuaOnlyAfterBMInit() throws Exception {
		// Sent before BMInit, this produces no Lua line.
		send("BMQueryADPay", "");
		GameActivityBase.processEvent("BMInit", "", 3);
		// "007" is reported as 7, so the value is parsed as a number.
		assertEquals("true", send("BMQueryCashPay", "007"));
		send("BMQueryADPay", "");
		// Both check commands return "false" and send nothing to Lua.
		assertEquals("false", send("BMCheckCashPay", ""));
		assertEquals("false", send("BMCheckADPay", ""));
		// The ADPay answer of 30 arrives last, so waiting for it means all three lines are in.
		TestSupport.waitFor(() -> TestSupport.out().contains("30"));
		assertEquals("Lua <- [3] ACK_BMInit 1\nLua <- [3] ACK_BMQueryCashPay 7\nLua <- [3] ACK_BMQueryADPay 30\n",
				TestSupport.out());
	}

	@Test
	public void utilsFileStreamInstallAndNetwork() throws Exception {
		File file = new File(activity.getCacheDir(), "g.apk");
		Files.write(file.toPath(), "apk".getBytes());
		assertEquals('a', Utils.getFileInputStream(activity, file.getPath()).read());
		// A missing asset path yields null rather than throwing.
		assertNull(Utils.getFileInputStream(activity, "assets/none.png"));
		Utils.InstallAPK(activity, file.getPath());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("file://" + file.getPath(), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Robolectric reports a connected network by default.
		assertTrue(Utils.CheckNetWorkReady(activity));
	}
}
