package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @class  SoldierViewHolder
 * @desc   部隊表示定義保持クラス
 */
class SoldierViewHolder {

	/**
	 * The holder stores its adapter; its four view fields are filled by whoever creates it.
	 */
	final FieldDomainAdapter owner;

	TextView nameView;
	TextView defenseView;
	TextView strengthView;
	ImageView iconView;

	SoldierViewHolder(FieldDomainAdapter adapter) {
		owner = adapter;
	}
}
