/*
 * The Cocos2d-x activity that hosts the game. onCreate lays a full-screen loading view over the
 * content, records itself as the current activity and builds the GameAPIInterface that commands go
 * to. Static entry points reach the most recently created instance through sActivity. Lifecycle
 * callbacks are forwarded to the API object after the base class has run. Process2 and Process3
 * are the same activity under other class names, chosen by startGame.
 */
package com.dordevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevik.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the launcher runs in process 1, and each game started by loadgame runs in
 * the activity declared for its process index.
 */
public class GameActivityBase extends Cocos2dxActivity {
	public GameAPIInterface mGameAPI = null;
	/**
	 * Set in onCreate, so each newly created activity replaces the previous one; static calls made
	 * before any onCreate find it null.
	 */
	private static GameActivityBase sActivity = null;
	private View mLoadingView = null;
	private boolean mDoubleBack = false;
	/**
	 * Starts at 0, so with double back enabled the first back press always shows the toast.
	 */
	private long mLastBackTime = 0;

	public static class Process2 extends GameActivityBase {
	}

	public static class Process3 extends GameActivityBase {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		TextView loading = new TextView(this);
		loading.setText("Loading...");
		loading.setTextColor(Color.WHITE);
		loading.setBackgroundColor(Color.DKGRAY);
		loading.setGravity(Gravity.CENTER);
		addContentView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mLoadingView = loading;
		mGameAPI = new GameAPIInterface(this);
	}

	/** The engine's Lua bridge calls static methods only; commands go to the current activity. */
	public static String processEvent(String event, String paramsString, int luaFunctionId) {
		return sActivity.mGameAPI.processEvent(event, paramsString, luaFunctionId);
	}

	public void showLoadingView(boolean show) {
		mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showToast(final String text) {
		// Posted to the UI thread, so this can be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GameActivityBase.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void enableDoubleBack(boolean enable) {
		mDoubleBack = enable;
	}

	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis();
		// Example with presses at 10000 and 11500 ms: the first is more than 2000 ms after the
		// recorded time, so it records 10000, shows the toast and returns; the second is only 1500
		// ms later and falls through to the normal back handling.
		if (mDoubleBack && now - mLastBackTime > 2000) {
			mLastBackTime = now;
			showToast("再按一次退出");
			return;
		}
		super.onBackPressed();
	}

	public void sendUmengEvent(String id, String key, String value) {
		HashMap<String, String> params = new HashMap<String, String>();
		// An empty key sends the event with an empty parameter map.
		if (key.length() > 0) {
			params.put(key, value);
		}
		MobclickAgent.onEvent(this, id, params);
	}

	public static String getMogoID(Activity activity) {
		return Utils.getMetaValue(activity, "MOGO_ID");
	}

	/** Starts the game at path in the activity declared for process processIndex. */
	public static void startGame(String path, int processIndex) {
		Intent intent = new Intent();
		// Index 2 names GameActivityBase$Process2, the nested class above; as with any activity,
		// the target class has to be declared in the manifest.
		intent.setClassName(sActivity, GameActivityBase.class.getName() + "$Process" + processIndex);
		intent.putExtra("path", path);
		sActivity.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGameAPI.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGameAPI.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mGameAPI.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mGameAPI.onActivityResult(requestCode, resultCode, data);
	}
}
