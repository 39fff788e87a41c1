/*
 * Plays the close sound when the dialog is cancelled; Android's cancel already dismisses the
 * dialog, so nothing else is needed.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class WeaponDetailsCancelListener implements
		DialogInterface.OnCancelListener {
	final MainActivity activity;

	WeaponDetailsCancelListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.playCloseSound();
	}
}
