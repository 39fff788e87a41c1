package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MyRankDialog;

/**
 * Close button of the own rank dialog: plays the close sound and dismisses it.
 */
class MyRankCloseListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final MyRankDialog dialog;

	MyRankCloseListener(MainActivity parent, MyRankDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}

	/**
	 * A button click does not close the dialog by itself, so dismiss follows the close sound.
	 */
	@Override
	public void onClick(View v) {
		activity.playCloseSound();
		dialog.dismiss();
	}
}
