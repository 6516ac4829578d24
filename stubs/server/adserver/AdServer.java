/*
 * Stand-in for the ad server (an ad service, not rebuilt here). It answers config requests
 * (/getInfo.ashx) from configs.properties beside it, keyed "<appid>.<adtype>"; an app id and ad
 * type it doesn't hold get a config with no rations. Every other request (the count reports and
 * tracking URLs) gets 200 and an empty body. Each request is printed with its path, its query and
 * its header "c". The SDK reaches it through the JVM's http.proxyHost and http.proxyPort.
 * Run: java stubs/server/adserver/AdServer.java [port] [data file]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AdServer {
	public static final String DATA_FILE = "stubs/server/adserver/configs.properties";
	private static final String NO_RATIONS = "{\"extra\":{\"timestamp\":\"0\"},\"rations\":[]}";

	/** Starts the server on 127.0.0.1 (port 0 picks a free one), printing each request to log. */
	public static HttpServer start(int port, String dataFile, final PrintStream log) throws IOException {
		final Properties configs = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
			configs.load(reader);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				URI uri = exchange.getRequestURI();
				String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
				log.println("AdServer " + uri.getPath() + "?" + query + " c=" + exchange.getRequestHeaders().getFirst("c"));
				String body = "";
				if (uri.getPath().endsWith("/getInfo.ashx")) {
					body = configs.getProperty(param(query, "appid") + "." + param(query, "adtype"), NO_RATIONS);
				}
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static String param(String query, String name) {
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port, args.length > 1 ? args[1] : DATA_FILE, System.out);
		System.out.println("AdServer listening on 127.0.0.1:" + port);
	}
}
