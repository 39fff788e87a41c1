/*
 * Close button handler for the weapon details dialog: plays the close sound through the main
 * activity, then dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.WeaponDetailsDialog;

class WeaponDetailsCloseListener implements View.OnClickListener {

	private final WeaponDetailsDialog dialog;
	final MainActivity activity;

	WeaponDetailsCloseListener(MainActivity activity, WeaponDetailsDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		activity.playCloseSound();
		dialog.dismiss();
	}
}
