/*
 * Cancel handler for the invalid invite code dialog: it only plays the close sound through the
 * handler's activity.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class InviteDialogCancelListener implements DialogInterface.OnCancelListener {

	final InviteResponseHandler handler;

	InviteDialogCancelListener(InviteResponseHandler handler) {

		this.handler = handler;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		handler.activity.playCloseSound();
	}
}
