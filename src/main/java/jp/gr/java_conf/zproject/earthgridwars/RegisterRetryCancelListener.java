/*
 * Plays the close sound and reopens the terms dialog, so cancelling its dialog goes back to the
 * terms step instead of leaving registration.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class RegisterRetryCancelListener implements DialogInterface.OnCancelListener {

	final RegisterActivity activity;

	RegisterRetryCancelListener(RegisterActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		activity.playCloseSound();
		activity.showTermsDialog();
	}
}
