/*
 * Reads the login reply as a JSON object in two stages. First it raises whichever restart, battle
 * report, funds, notice and invite dialogs the fields call for. It then saves the profile fields
 * to the ZPRO_IF preferences and has the activity refresh its status, load the gacha shop and send
 * the status check. If the JSON is malformed, an error toast is shown and nothing is saved.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

class LoginResponseCallback extends HttpResponseHandler {
	final MainActivity activity;

	LoginResponseCallback(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject data = new JSONObject(response);

			// A newer app version takes priority over a newer db version, so at most one restart
			// dialog appears. Missing keys read as 0 through optInt, which triggers nothing.
			if (activity.versionCode < data.optInt("app")) {
				activity.showRestartDialog();
			} else if (Integer.valueOf(activity.dbVersion) < data.optInt("db")) {
				activity.showUpdateRestartDialog();
			}
			if (data.optInt("df") > 0) {
				activity.showBattleReport();
			}
			final int loginFunds = data.optInt("login");
			if (loginFunds > 0) {
				MainActivity.showFundsGainedDialog(activity, loginFunds);
			}
			final String notice = data.optString("info");
			if (notice.length() > 0) {
				MainActivity.showNoticeDialog(activity, notice);
			}
			final int inviteCount = data.optInt("invite");
			// Only the increase is shown: a stored count of 2 and a server count of 5 gives a
			// dialog for 3.
			if (activity.inviteCount < inviteCount) {
				MainActivity.showInviteSuccessDialog(activity, inviteCount - activity.inviteCount);
			}

			SharedPreferences.Editor editor = activity.getSharedPreferences("ZPRO_IF",
					MainActivity.MODE_PRIVATE).edit();
			editor.putString("Name", data.optString("name"));
			editor.putString("Point", data.optString("point"));
			editor.putString("Coin", data.optString("coin"));
			editor.putString("Field", data.optString("field"));
			editor.putString("Win", data.optString("win"));
			editor.putString("Npc", data.optString("npc"));
			editor.putInt("InviteCount", inviteCount);
			editor.putString("Rank", data.optString("rank"));
			editor.putBoolean("Update", false);
			editor.putLong("UpdateTime", System.currentTimeMillis());
			editor.commit();
			activity.refreshStatusFromPreferences();
			activity.loadGachaShop();
			activity.sendStatusChecked();
		} catch (JSONException e) {
			e.printStackTrace();
			MainActivity.showToast(activity, "予期せぬエラーが発生しました。ERROR:403");
		}
	}

	@Override
	public void onFailure(String error) {
		MainActivity.showToast(activity, error);
	}
}
