/*
 * Constant addresses of the game server and the app's download page, handed to the Lua side on
 * request.
 */
package com.dordevik;

/**
 * Addresses that the Lua side asks for through processEvent.
 */
public class Setting {
	public static final String ServerURL = "http://game.dordevik.test/";
	public static final String APPDownloadPage = "http://game.dordevik.test/download.html";
}
