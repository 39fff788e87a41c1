/*
 * Caches a soldier shop row's name view so recycled rows skip findViewById.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.widget.TextView;

class SoldierShopViewHolder {

	TextView nameView;
	final MainActivity activity;

	SoldierShopViewHolder(MainActivity activity) {
		this.activity = activity;
	}
}
