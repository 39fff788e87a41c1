/*
 * Holds three text views and an icon view, together with the FieldDomainAdapter given to the
 * constructor.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @class  FieldDomainViewHolder
 * @desc   部隊表示定義保持クラス
 */
class FieldDomainViewHolder {

	final FieldDomainAdapter owner;

	TextView addressView;
	TextView defenseView;
	TextView strengthView;
	ImageView iconView;

	FieldDomainViewHolder(FieldDomainAdapter adapter) {
		owner = adapter;
	}
}
