/*
 * On cancel, plays the close sound, dismisses the dialog and then empties the items list that this
 * listener shares with its creator.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import java.util.List;

class RankingListCancelListener implements
		DialogInterface.OnCancelListener {
	final MainActivity activity;
	private final List items;

	RankingListCancelListener(MainActivity parent, List items) {
		this.activity = parent;
		this.items = items;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.playCloseSound();
		dialog.dismiss();
		// Clearing after dismiss mutates the list also held by RankingItemClickListener.
		items.clear();
	}
}
