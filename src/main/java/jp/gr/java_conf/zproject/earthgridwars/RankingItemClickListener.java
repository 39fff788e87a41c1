/*
 * On a row tap, plays the button sound and then requests the user ranking for the id stored on
 * that row's item.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.RankingListItem;

class RankingItemClickListener implements
		AdapterView.OnItemClickListener {
	final MainActivity activity;
	private final List items;

	RankingItemClickListener(MainActivity parent, List items) {
		this.activity = parent;
		this.items = items;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		activity.playButtonSound();
		// Items must be RankingListItem and position must lie within the list, or this throws.
		RankingListItem item = (RankingListItem) items.get(position);
		// The numeric id is passed as a string, so an id of 42 becomes "42".
		MainActivity.requestUserRanking(activity, String.valueOf(item.id));
	}
}
