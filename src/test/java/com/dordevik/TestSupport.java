package com.dordevik;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

/**
 * Shared by the tests: the ad server stand-in (its printed requests kept), what the stand-ins print
 * to System.out (what Lua got, analytics events), and waiting on background work.
 */
public class TestSupport {
	/**
	 * Static, so later calls reuse the running server and only reset its log.
	 */
	private static HttpServer server;
	private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** Starts the ad server once, points the JVM's proxy at it, and clears its log. */
	public static void useAdServer() throws IOException {
		if (server == null) {
			// Port 0 takes a free port. The PrintStream flushes on each println, so a logged
			// request is in the buffer at once.
			server = AdServer.start(0, AdServer.DATA_FILE, new PrintStream(serverLog, true));
		}
		// These are set on every call, so a test that pointed proxyPort elsewhere is undone by the
		// next test's setUp.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		serverLog.reset();
	}

	/** The requests the ad server printed since useAdServer. */
	public static String serverLog() {
		return serverLog.toString();
	}

	/** How many times part stands in the ad server's log. */
	public static int serverLogCount(String part) {
		// Pattern.quote makes regex characters in part literal, and limit -1 keeps trailing empty
		// pieces, so the count is pieces minus one: "a x b x" split on "x" gives three pieces, so
		// 2. An empty log gives one piece, so 0.
		return serverLog().split(Pattern.quote(part), -1).length - 1;
	}

	/** Starts keeping what is printed to System.out from now on (it is still printed). */
	public static void captureOut() {
		final PrintStream original = System.out;
		// Without this check a second call would stack Tees and copy each byte twice.
		if (!(original instanceof Tee)) {
			System.setOut(new Tee(original));
		}
		out.reset();
	}

	/** What was printed to System.out since captureOut. */
	public static String out() {
		return out.toString();
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Idling runs what is due on the main looper; the sleep gives background threads time
			// to move on. The timeout is checked only between polls.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Runs anything posted in the same moment the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static class Tee extends PrintStream {
		Tee(final PrintStream original) {
			super(new OutputStream() {
				@Override
				public void write(int b) {
					original.write(b);
					TestSupport.out.write(b);
				}

				@Override
				public void write(byte[] b, int off, int len) {
					original.write(b, off, len);
					TestSupport.out.write(b, off, len);
				}
			}, true);
		}
	}
}
