package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.AnimatedMessageDialog;

/**
 * Plays the close sound and dismisses the animated message dialog; it behaves the same as
 * NoticeCloseListener.
 */
class NoticeOkListener implements View.OnClickListener {

	private final AnimatedMessageDialog dialog;
	final MainActivity activity;

	NoticeOkListener(MainActivity activity, AnimatedMessageDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * OK uses the close sound, not the button sound that the other OK listeners use.
	 */
	@Override
	public void onClick(View v) {

		activity.playCloseSound();
		dialog.dismiss();
	}
}
