/*
 * Plays the close sound, dismisses the soldier list dialog, then clears the given list; together
 * with ClearOnCancelListener, closing by button or by cancel both empty the list.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierListDialog;

class MainDismissClearClickListener implements View.OnClickListener {

	private final SoldierListDialog dialog;
	private final List target;
	final MainActivity activity;

	MainDismissClearClickListener(MainActivity activity, SoldierListDialog dialog, List target) {

		this.activity = activity;
		this.dialog = dialog;
		this.target = target;
	}

	@Override
	public void onClick(View v) {

		activity.playCloseSound();
		dialog.dismiss();
		target.clear();
	}
}
