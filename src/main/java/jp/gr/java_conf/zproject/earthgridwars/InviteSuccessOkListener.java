package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Shows the invite reward for count successful invites with the button sound, then closes the dialog.
 */
class InviteSuccessOkListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final int count;
	private final CustomDialog dialog;

	InviteSuccessOkListener(MainActivity parent, int count, CustomDialog dialog) {
		this.activity = parent;
		this.count = count;
		this.dialog = dialog;
	}

	/**
	 * Same as InviteSuccessCloseListener except for the sound; both open the reward dialog before
	 * dismissing this one.
	 */
	@Override
	public void onClick(View v) {
		activity.playButtonSound();
		MainActivity.showInviteBonusDialog(activity, count);
		dialog.dismiss();
	}
}
