package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierDetailsDialog;

/**
 * Close button of the soldier details dialog: plays the close sound and dismisses it.
 */
class MainSoldierDetailsCloseListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final SoldierDetailsDialog dialog;

	MainSoldierDetailsCloseListener(MainActivity parent, SoldierDetailsDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}

	/**
	 * A button click does not close the dialog by itself, so dismiss is called after the close
	 * sound.
	 */
	@Override
	public void onClick(View v) {
		activity.playCloseSound();
		dialog.dismiss();
	}
}
