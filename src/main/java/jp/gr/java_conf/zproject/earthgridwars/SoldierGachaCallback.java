/*
 * Parses a soldier gacha reply into an ItemCountList and starts the soldier gacha animation with
 * it. It then writes the items to the soldier database and reloads the soldier list. A
 * JSONException shows the toast with ERROR:401 and skips every step after the one that threw. HTTP
 * failures show the error text as a toast.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.ItemCountList;

class SoldierGachaCallback extends HttpResponseHandler {
	final MainActivity activity;

	SoldierGachaCallback(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onSuccess(String response) {
		try {
			ItemCountList items = new ItemCountList(activity, response);
			MainActivity.playGachaAnimation(activity, UnitType.SOLDIER, items);
			items.writeToDatabase(MainActivity.soldierDb, activity.soldierDbHelper);
			activity.loadSoldierList();
			// Status refresh is skipped while tutorialStep is 0; the soldier gacha animation listener
			// refreshes it then instead.
			if (activity.tutorialStep != 0) {
				activity.refreshStatusFromPreferences();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MainActivity.showToast(activity, "予期せぬエラーが発生しました。ERROR:401");
		}
	}

	@Override
	public void onFailure(String error) {
		MainActivity.showToast(activity, error);
	}
}
