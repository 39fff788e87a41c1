/*
 * Plays the activity's close sound when its dialog is cancelled. Cancelling already dismisses an
 * Android dialog, so no more is done here.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class HelpCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	HelpCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.playCloseSound();
	}
}
