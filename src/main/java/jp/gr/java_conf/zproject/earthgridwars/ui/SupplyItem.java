/*
 * Immutable supply row: id and name as strings, with cost taken from the appPoint argument.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

/**
 * 補給（部隊・兵器）の一覧に表示する補給の情報です。costは1回の補給に要する資金(APP_POINT)です。
 */
public class SupplyItem {
	public final String id;
	public final String name;
	public final int cost;

	public SupplyItem(String id, String name, String details, int open, int appPoint, int appCoin) {
		this.id = id;
		this.name = name;
		this.cost = appPoint;
	}
}
