/*
 * A shared dialog button handler that only dismisses; the cancel subclass inherits it unchanged.
 */
package com.dordevik.mgmg.util;

import android.content.DialogInterface;

/**
 * The confirm button of the SDK's dialogs: closes the dialog.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is not read, so every button acts the same.
		dialog.dismiss();
	}
}
