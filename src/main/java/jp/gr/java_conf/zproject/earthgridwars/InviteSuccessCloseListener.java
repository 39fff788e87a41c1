package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Shows the invite reward for count successful invites, plays the close sound and closes the dialog.
 */
class InviteSuccessCloseListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final int count;
	private final CustomDialog dialog;

	/**
	 * count is passed unchanged to showInviteBonusDialog; zero or negative values are not checked
	 * here.
	 */
	InviteSuccessCloseListener(MainActivity parent, int count, CustomDialog dialog) {
		this.activity = parent;
		this.count = count;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.playCloseSound();
		// The reward is shown before dismissal, while the dialog is still showing.
		MainActivity.showInviteBonusDialog(activity, count);
		dialog.dismiss();
	}
}
