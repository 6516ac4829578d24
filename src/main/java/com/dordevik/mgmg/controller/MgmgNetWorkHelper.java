/*
 * Plain HttpURLConnection GETs with 10-second connect and read timeouts. One form returns only the
 * status code, the other the body decoded as UTF-8, and both disconnect when done.
 */
package com.dordevik.mgmg.controller;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The SDK's GET requests to the ad server and to tracking URLs.
 */
public class MgmgNetWorkHelper {
	public int getStatusCodeByGetType(String url) throws IOException {
		return getStatusCodeByGetType(url, null);
	}

	/** Sends a GET with the given headers and returns the status code. */
	public int getStatusCodeByGetType(String url, Map<String, String> headers) throws IOException {
		HttpURLConnection connection = open(url, headers);
		try {
			// Error statuses are returned here as numbers rather than thrown.
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}

	/** Sends a GET and returns the body; a status of 400 or more throws. */
	public String getContentByGetType(String url) throws IOException {
		HttpURLConnection connection = open(url, null);
		try {
			InputStream in = connection.getInputStream();
			try {
				// The body is decoded as UTF-8 whatever charset the response names.
				return new String(in.readAllBytes(), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
		// No connection is made yet, so the timeouts and headers set below still apply; the cast
		// fails for schemes other than http and https.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return connection;
	}
}
