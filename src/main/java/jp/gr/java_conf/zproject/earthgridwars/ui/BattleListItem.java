/*
 * Immutable row for the defence record list. It holds an id, a display address and time, a map
 * position and the raw battle log string, all set once in the constructor.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import com.google.android.gms.maps.model.LatLng;

/**
 * 防衛記録一覧の1行です。battleLogはサーバーから受け取った戦闘記録(JSON)です。
 */
public class BattleListItem {
	public final int id;
	public final String address;
	public final String dateTime;
	public final LatLng latLng;
	public final String battleLog;

	public BattleListItem(int id, String address, String dateTime, LatLng latLng, String battleLog) {
		this.id = id;
		this.address = address;
		this.dateTime = dateTime;
		this.latLng = latLng;
		this.battleLog = battleLog;
	}
}
