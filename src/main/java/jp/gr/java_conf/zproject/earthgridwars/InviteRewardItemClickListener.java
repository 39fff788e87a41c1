/*
 * Handles a tap on a list row by playing the button sound and then showing the soldier gacha
 * result for the entry at the tapped position.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierInfo;

class InviteRewardItemClickListener implements
		AdapterView.OnItemClickListener {
	final MainActivity activity;
	private final List items;

	InviteRewardItemClickListener(MainActivity parent, List items) {
		this.activity = parent;
		this.items = items;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		activity.playButtonSound();
		// Position indexes items directly, so the list must follow the adapter's row order, and an
		// element that is not a SoldierInfo throws ClassCastException.
		MainActivity.showSoldierGachaResult(activity, (SoldierInfo) items.get(position));
	}
}
