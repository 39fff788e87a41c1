package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Only plays the close sound on cancel; the dialog closes itself.
 */
class MainCancelListener implements DialogInterface.OnCancelListener {

	final MainActivity activity;

	MainCancelListener(MainActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		activity.playCloseSound();
	}
}
