/*
 * Plays the close sound when the dialog is cancelled; Android's cancel already dismisses it, so
 * nothing more is done here.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class BattleReportCancelListener implements
		DialogInterface.OnCancelListener {
	final MainActivity activity;

	BattleReportCancelListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.playCloseSound();
	}
}
