package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @class  SoldierListViewHolder
 * @desc   部隊リスト表示定義保持クラス
 */
class SoldierListViewHolder {

	/**
	 * This holder is created only by SoldierListAdapter.getView, which sets all three views.
	 */
	final SoldierListAdapter owner;

	TextView nameView;
	TextView countView;
	ImageView iconView;

	/**
	 * @method  コンストラクタ
	 * @param   adapter SoldierListAdapter
	 */
	SoldierListViewHolder(SoldierListAdapter adapter) {
		// The adapter reference is stored but not read by this class.
		owner = adapter;
	}
}
