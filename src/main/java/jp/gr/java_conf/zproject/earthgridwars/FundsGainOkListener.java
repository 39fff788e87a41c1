package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * OK button of the funds dialog: plays the button sound and dismisses the popup.
 */
class FundsGainOkListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final CustomDialog dialog;

	FundsGainOkListener(MainActivity parent, CustomDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// OK makes no request; it only closes the popup, with the button sound instead of the
		// close sound.
		activity.playButtonSound();
		dialog.dismiss();
	}
}
