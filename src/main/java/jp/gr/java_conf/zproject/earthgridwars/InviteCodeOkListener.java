package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Closes the invite code dialog after playing the button sound rather than the close sound.
 */
class InviteCodeOkListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final CustomDialog dialog;

	InviteCodeOkListener(MainActivity parent, CustomDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}

	/**
	 * OK only closes the dialog; nothing entered in it is read or sent by this listener.
	 */
	@Override
	public void onClick(View v) {
		activity.playButtonSound();
		dialog.dismiss();
	}
}
