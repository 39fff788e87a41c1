/*
 * Caches a weapon shop row's name view so recycled rows skip findViewById.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.widget.TextView;

class WeaponShopViewHolder {

	TextView nameView;
	final MainActivity activity;

	WeaponShopViewHolder(MainActivity activity) {
		this.activity = activity;
	}
}
