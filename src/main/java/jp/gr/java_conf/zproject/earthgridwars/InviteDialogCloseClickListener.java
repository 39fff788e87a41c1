/*
 * Title button handler for the invalid invite code dialog that InviteResponseHandler builds: plays
 * the close sound through the handler's activity, then dismisses that dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

class InviteDialogCloseClickListener implements View.OnClickListener {

	private final CustomDialog dialog;
	final InviteResponseHandler handler;

	InviteDialogCloseClickListener(InviteResponseHandler handler, CustomDialog dialog) {

		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		handler.activity.playCloseSound();
		dialog.dismiss();
	}
}
