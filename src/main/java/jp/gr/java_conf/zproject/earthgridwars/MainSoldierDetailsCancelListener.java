/*
 * Plays the close sound when the dialog is cancelled; Android's cancel already dismisses the
 * dialog, so no dismiss call is needed here.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class MainSoldierDetailsCancelListener implements
		DialogInterface.OnCancelListener {
	final MainActivity activity;

	MainSoldierDetailsCancelListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.playCloseSound();
	}
}
