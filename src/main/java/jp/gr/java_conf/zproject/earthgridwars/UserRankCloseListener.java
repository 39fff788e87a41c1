/*
 * Click handler for a RankDialog's close button: plays the close sound and dismisses the stored
 * dialog. It is the click-side counterpart of UserRankCancelListener.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.RankDialog;

class UserRankCloseListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final RankDialog dialog;

	UserRankCloseListener(MainActivity parent, RankDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.playCloseSound();
		dialog.dismiss();
	}
}
