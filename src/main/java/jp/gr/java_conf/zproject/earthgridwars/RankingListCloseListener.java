/*
 * On a click on the close button, plays the close sound, dismisses the ranking list dialog and
 * empties the shared items list.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.RankingListDialog;

class RankingListCloseListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final RankingListDialog dialog;
	private final List items;

	RankingListCloseListener(MainActivity parent, RankingListDialog dialog, List items) {
		this.activity = parent;
		this.dialog = dialog;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		activity.playCloseSound();
		dialog.dismiss();
		// This matches RankingListCancelListener, so both ways of closing the list leave it empty.
		items.clear();
	}
}
