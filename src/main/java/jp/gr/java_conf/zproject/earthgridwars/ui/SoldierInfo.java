/*
 * Immutable soldier row. SoldierListItemListener casts list elements to this type to open the
 * details dialog. Every field except the icon id is a string, id included, so numbers reach it
 * already formatted.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

/**
 * 部隊一覧と部隊詳細に表示する部隊の情報です。
 */
public class SoldierInfo {
	public final String id;
	public final String nameText;
	public final String detailsText;
	public final String strengthText;
	public final String defenseText;
	public final String countText;
	public final int iconResId;

	public SoldierInfo(String id, String name, String details, String strength, String defense, String count, int iconResId) {
		this.id = id;
		this.nameText = name;
		this.detailsText = details;
		this.strengthText = strength;
		this.defenseText = defense;
		this.countText = count;
		this.iconResId = iconResId;
	}
}
