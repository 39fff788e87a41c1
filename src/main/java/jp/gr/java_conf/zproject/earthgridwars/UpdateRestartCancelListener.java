/*
 * Sends the activity to its top screen when the dialog is cancelled; no sound is played on this
 * path.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class UpdateRestartCancelListener implements
		DialogInterface.OnCancelListener {
	final MainActivity activity;

	UpdateRestartCancelListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.goToTop();
	}
}
