/*
 * Parses a weapon gacha reply into an ItemCountList and starts the weapon gacha animation. It then
 * stores the items in the weapon database, reloads the weapon list and refreshes status. Unlike
 * SoldierGachaCallback, the refresh always runs. Bad JSON shows the toast with ERROR:402, and HTTP
 * failures show the error text.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.ItemCountList;

class WeaponGachaCallback extends HttpResponseHandler {
	final MainActivity activity;

	WeaponGachaCallback(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onSuccess(String response) {
		try {
			ItemCountList items = new ItemCountList(activity, response);
			MainActivity.playGachaAnimation(activity, UnitType.WEAPON, items);
			items.writeToDatabase(MainActivity.weaponDb, activity.weaponDbHelper);
			activity.loadWeaponList();
			activity.refreshStatusFromPreferences();
		} catch (JSONException e) {
			e.printStackTrace();
			MainActivity.showToast(activity, "予期せぬエラーが発生しました。ERROR:402");
		}
	}

	@Override
	public void onFailure(String error) {
		MainActivity.showToast(activity, error);
	}
}
