/*
 * Holds the rank, name and count views that RankingAdapter.getView finds once per inflated row and
 * stores as the row's tag.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.widget.TextView;

/**
 * @class  RankingViewHolder
 * @desc   ランキング表示定義保持クラス
 */
class RankingViewHolder {

	final RankingAdapter owner;

	TextView rankView;
	TextView nameView;
	TextView countView;

	RankingViewHolder(RankingAdapter adapter) {
		owner = adapter;
	}
}
