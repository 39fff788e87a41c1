/*
 * Finishes the top activity whenever its dialog is cancelled, with no sound.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class TopCancelListener implements DialogInterface.OnCancelListener {

	final TopActivity activity;

	TopCancelListener(TopActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		this.activity.finish();
	}
}
