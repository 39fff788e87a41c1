package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Close button of the funds dialog: plays the close sound and dismisses the popup.
 */
class FundsGainCloseListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final CustomDialog dialog;

	FundsGainCloseListener(MainActivity parent, CustomDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// This button differs from OK only in its sound; neither button sends anything.
		activity.playCloseSound();
		dialog.dismiss();
	}
}
