/*
 * Footer OK handler for the invalid invite code dialog: plays the click sound rather than the
 * close sound, then dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

class InviteDialogOkClickListener implements View.OnClickListener {

	private final CustomDialog dialog;
	final InviteResponseHandler handler;

	InviteDialogOkClickListener(InviteResponseHandler handler, CustomDialog dialog) {

		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		handler.activity.playClickSound();
		dialog.dismiss();
	}
}
