/*
 * Cancelling its dialog finishes the register activity at once, and no sound is played first.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class RegisterFinishCancelListener implements DialogInterface.OnCancelListener {

	final RegisterActivity activity;

	RegisterFinishCancelListener(RegisterActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		activity.finish();
	}
}
