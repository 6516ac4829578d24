/*
 * Stand-in for the cocos2d-x engine's activity. The real engine renders the game on a GL surface
 * and runs Lua on its GL thread; this stand-in shows an empty black view in the surface's place
 * and runs GL-thread work on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout surface = new FrameLayout(this);
		surface.setBackgroundColor(Color.BLACK);
		setContentView(surface);
	}

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
