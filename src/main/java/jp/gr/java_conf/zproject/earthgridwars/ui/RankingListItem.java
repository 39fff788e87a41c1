/*
 * Immutable ranking row whose rank, name and count arrive already formatted as strings; only id is
 * numeric.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

/**
 * ランキングの1行です。
 */
public class RankingListItem {
	public final int id;
	public final String rankText;
	public final String nameText;
	public final String countText;

	public RankingListItem(int id, String rank, String name, String count) {
		this.id = id;
		this.rankText = rank;
		this.nameText = name;
		this.countText = count;
	}
}
