/*
 * Stand-in for the QR scanner screen. There is no camera here, so it finishes at once with no
 * result; a host hands the caller a scan result as the scanner would.
 */
package com.ZxingLib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
