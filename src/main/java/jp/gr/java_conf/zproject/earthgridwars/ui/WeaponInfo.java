/*
 * Immutable weapon row. Unlike SoldierInfo it has no strength, defense or icon, only id, name,
 * details and count strings.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

/**
 * 兵器一覧と兵器詳細に表示する兵器の情報です。
 */
public class WeaponInfo {
	public final String id;
	public final String nameText;
	public final String detailsText;
	public final String countText;

	public WeaponInfo(String id, String name, String details, String count) {
		this.id = id;
		this.nameText = name;
		this.detailsText = details;
		this.countText = count;
	}
}
