/*
 * Drives the game activity under Robolectric the way the Lua side would. An ad server is started
 * and made the HTTP proxy, the activity is built, and a splash is placed in its own container.
 * Each command line is then passed to processEvent with a rising function id. After every command
 * the main looper runs for about a second so posted work lands, and then any new toast and every
 * started activity are printed. The splash container's child count is printed last, and the server
 * is stopped.
 */
package com.dordevik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dordevik.mgmg.splash.MgmgSplash;
import com.dordevik.mgmg.util.MgmgSplashMode;
import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: GameActivityBase under Robolectric, with the ad server stand-in, a splash in the
 * activity, and the Lua side's part played by the command file (-Dcommands, default
 * examples/commands.txt). Each reply, each call that reaches Lua, each toast and each started
 * activity is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameShellRun {
	@Test
	public void run() throws Exception {
		// The port the server listens on is read back from it below for the proxy setting.
		HttpServer server = AdServer.start(0, AdServer.DATA_FILE, System.out);
		// With the server as HTTP proxy, every HttpURLConnection request reaches it whatever its
		// host, so config fetches and tracking GETs are answered by it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		GameActivityBase activity = Robolectric.buildActivity(GameActivityBase.class).setup().get();
		FrameLayout splashBox = new FrameLayout(activity);
		activity.addContentView(splashBox, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		new MgmgSplash(activity, GameActivityBase.getMogoID(activity), splashBox, MgmgSplashMode.FULLSCREEN);
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("commands", "examples/commands.txt")));
		int luaFunctionId = 0;
		for (String line : lines) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			// The first word is the event and the rest the params: "loadgame a/b 2" gives event
			// "loadgame" and params "a/b 2", and a line with no space gives params "".
			int space = line.indexOf(' ');
			String event = space < 0 ? line : line.substring(0, space);
			String params = space < 0 ? "" : line.substring(space + 1);
			// Taken before the command so that only a toast whose text changed is printed; the
			// same text shown twice in a row is not reported.
			String toast = ShadowToast.getTextOfLatestToast();
			System.out.println("Lua -> " + line);
			System.out.println("Java reply: " + GameActivityBase.processEvent(event, params, ++luaFunctionId));
			// Ten rounds of a 100 ms sleep followed by an idle let background work, such as a
			// config load that posts to the main looper, finish and have its posts run.
			for (int i = 0; i < 10; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
				System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			}
			// Drains every intent started during the command, printing one per line.
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
				System.out.println("Started: " + started);
			}
		}
		System.out.println("Splash container holds " + splashBox.getChildCount() + " view(s)");
		server.stop(0);
	}
}
