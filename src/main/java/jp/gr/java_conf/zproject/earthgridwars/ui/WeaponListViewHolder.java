package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.widget.TextView;

/**
 * @class  WeaponListViewHolder
 * @desc   武器リスト表示定義保持クラス
 */
class WeaponListViewHolder {

	/**
	 * The holder keeps a reference to its adapter and holds the two text views for a weapon row.
	 */
	final WeaponListAdapter owner;

	TextView nameView;		 // 兵器名
	TextView countView;		 // 兵器数

	/**
	 * @method  コンストラクタ
	 * @param   adapter WeaponListAdapter
	 */
	WeaponListViewHolder(WeaponListAdapter adapter) {
		owner = adapter;
	}
}
