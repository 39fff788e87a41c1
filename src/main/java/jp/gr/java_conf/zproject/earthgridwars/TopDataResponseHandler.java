/*
 * Processes the top screen's startup data reply. If the server's app version is newer, it flags an
 * update and shows the update dialog. Otherwise it imports master tables, updates owned counts and
 * stores profile values inside transactions on four static databases. It then meets
 * TitleUpdateAnimationListener through firstPartDone, and whichever of them runs second moves on.
 * A parse error or failure shows a toast and finishes the activity.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

class TopDataResponseHandler extends HttpResponseHandler {

	final TopActivity activity;

	TopDataResponseHandler(TopActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String responseBody) {

		// マスターとユーザー・データを更新する場合
		try {
			JSONObject json = new JSONObject(responseBody);
			// A missing app key reads as 0. Example: with versionCode 5 and app 6,
			// appUpdateRequired is set and the method returns before firstPartDone is touched.
			int ver = json.optInt("app");

			if (this.activity.versionCode < ver) {

				this.activity.appUpdateRequired = true;
				this.activity.showUpdateDialog();
				return;
			} else {
				String u_soldiers = json.optString("u_soldier");
				String u_weapons = json.optString("u_weapon");
				String m_soldiers = json.optString("m_soldier");
				String m_weapons = json.optString("m_weapon");
				String m_g_soldiers = json.optString("m_g_soldier");
				String m_g_weapons = json.optString("m_g_weapon");

				try {
					TopActivity.soldierDb.beginTransaction();
					TopActivity.weaponDb.beginTransaction();
					TopActivity.gachaSoldierDb.beginTransaction();
					TopActivity.gachaWeaponDb.beginTransaction();

					// 更新データが存在する場合のみマスターを更新する
					if (0 != m_soldiers.length()) {
						this.activity.soldierDbHelper.importSoldiers(TopActivity.soldierDb, m_soldiers);
					}
					if (0 != m_weapons.length()) {
						this.activity.weaponDbHelper.importWeapons(TopActivity.weaponDb, m_weapons);
					}
					if (0 != m_g_soldiers.length()) {
						this.activity.gachaSoldierDbHelper.importGachaSoldiers(TopActivity.gachaSoldierDb, m_g_soldiers);
					}
					if (0 != m_g_weapons.length()) {
						this.activity.gachaWeaponDbHelper.importGachaWeapons(TopActivity.gachaWeaponDb, m_g_weapons);
					}

					// Owned counts are applied on every reply that is not an update, after any
					// master imports have run.
					this.activity.soldierDbHelper.updateCounts(TopActivity.soldierDb, u_soldiers);
					this.activity.weaponDbHelper.updateCounts(TopActivity.weaponDb, u_weapons);

					// Each database needs its own setTransactionSuccessful. If an import or count
					// update throws first, none are marked, and the endTransaction calls in
					// finally roll all four back.
					TopActivity.gachaWeaponDb.setTransactionSuccessful();
					TopActivity.gachaSoldierDb.setTransactionSuccessful();

					TopActivity.soldierDb.setTransactionSuccessful();
					TopActivity.weaponDb.setTransactionSuccessful();

					// These preference writes happen only when no database step above has thrown.
					SharedPreferences pref = this.activity.getSharedPreferences("ZPRO_IF",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("Name", json.optString("name"));
					editor.putString("Point", json.optString("point"));
					editor.putString("Coin", json.optString("coin"));
					editor.putString("Field", json.optString("field"));
					editor.putString("Win", json.optString("win"));
					editor.putString("Npc", json.optString("npc"));
					editor.putString("Rank", json.optString("rank"));
					editor.putString("DbVer", json.optString("db"));
					editor.putBoolean("Update", true);
					editor.commit();
				} finally {

					// The finally block closes all four transactions on every path, so none stays
					// open on the shared static databases.
					TopActivity.soldierDb.endTransaction();
					TopActivity.weaponDb.endTransaction();

					TopActivity.gachaSoldierDb.endTransaction();
					TopActivity.gachaWeaponDb.endTransaction();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.activity.showToast("予期せぬエラーが発生しました。ERROR:201");
			this.activity.finish();
			return;
		}

		// If the title animation ended first, its progress dialog is cancelled before going to
		// main; otherwise this reply only marks its half done.
		if (this.activity.firstPartDone) {
			this.activity.updateDialog.cancel();
			this.activity.goToMain();
		} else {
			this.activity.firstPartDone = true;
		}
	}

	@Override
	public void onFailure(String message) {
		// A failed request shows the message and then finishes the top activity.
		this.activity.showToast(message);
		this.activity.finish();
	}
}
