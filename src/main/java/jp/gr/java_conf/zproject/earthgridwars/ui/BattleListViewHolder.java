/*
 * Holder pairing a fixed BattleListAdapter reference with two TextViews that stay null until
 * assigned.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.widget.TextView;

class BattleListViewHolder {
	final BattleListAdapter owner;
	TextView primaryText;
	TextView secondaryText;

	BattleListViewHolder(final BattleListAdapter owner) {
		this.owner = owner;
	}
}
