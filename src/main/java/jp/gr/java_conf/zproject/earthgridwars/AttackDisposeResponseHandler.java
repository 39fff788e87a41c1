/*
 * Applies the server's reply to deploying one soldier with up to three weapons. A nonzero "cap"
 * only shows a limit dialog. Otherwise the area in "e_f" is merged into the map and local soldier
 * and weapon counts are updated. An "Update" flag is then saved and the battle dialog gets the raw
 * reply. Errors show a toast and leave the activity open.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

class AttackDisposeResponseHandler extends HttpResponseHandler {
	final AroundActivity activity;
	/**
	 * Ids of the items spent; a weapon id of "0" is skipped when counts are subtracted.
	 */
	private final String soldierId;
	private final String weapon1Id;
	private final String weapon2Id;
	private final String weapon3Id;
	AttackDisposeResponseHandler(AroundActivity activity, String soldier, String weapon1, String weapon2, String weapon3){
		super();
		this.activity = activity;
		soldierId = soldier;
		weapon1Id = weapon1;
		weapon2Id = weapon2;
		weapon3Id = weapon3;
	}

	// レスポンスが成功の場合
	public void onSuccess(String response) {
		List<MapPoint> mapPoints = new ArrayList<MapPoint>();
		try {
			JSONObject responseObject = new JSONObject(response);
			// optInt returns 0 when "cap" is absent, so a reply without it takes the success path.
			int cap = responseObject.optInt("cap");
			if (cap != 0) {
				AroundActivity.accessShowLimitDialog(activity, cap);
			} else {
				// データの解析
				String areaId = responseObject.optString("e_f");
				mapPoints.add(new MapPoint(areaId, 0.0, 0.0, 0.001, activity.userId));	// 領域追加

				AroundActivity.accessMergeMapPoints(activity, mapPoints);

				String gainedSoldierId;
				gainedSoldierId = responseObject.optString("g_s");
				try {
					// endTransaction in finally commits only if setTransactionSuccessful was
					// reached, so the subtraction and the gain are rolled back together on an
					// exception.
					AroundActivity.soldierDatabase.beginTransaction();
					activity.soldierDatabaseHelper.subtractCount(AroundActivity.soldierDatabase, soldierId, 1);
					// "0" in "g_s" means no soldier was gained.
					if (!gainedSoldierId.equals("0")) {
						activity.soldierDatabaseHelper.addCount(AroundActivity.soldierDatabase, gainedSoldierId, 1);
					}
					AroundActivity.soldierDatabase.setTransactionSuccessful();
				} finally {
					AroundActivity.soldierDatabase.endTransaction();  // トランザクション完了
				}
				// A separate transaction on another database: soldier changes are already
				// committed if this one rolls back.
				try {
					AroundActivity.weaponDatabase.beginTransaction();
					if (!weapon1Id.equals("0")) {
						activity.weaponDatabaseHelper.subtractCount(AroundActivity.weaponDatabase, weapon1Id, 1);
					}
					if (!weapon2Id.equals("0")) {
						activity.weaponDatabaseHelper.subtractCount(AroundActivity.weaponDatabase, weapon2Id, 1);
					}
					if (!weapon3Id.equals("0")) {
						activity.weaponDatabaseHelper.subtractCount(AroundActivity.weaponDatabase, weapon3Id, 1);
					}
					AroundActivity.weaponDatabase.setTransactionSuccessful();
				} finally {
					AroundActivity.weaponDatabase.endTransaction();  // トランザクション完了
				}
				SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("Update", true);
				// commit writes synchronously before the battle dialog opens.
				editor.commit();
				AroundActivity.accessShowBattleDialog(activity, response, gainedSoldierId);
			}
		} catch (JSONException e) {
			// 例外が発生した時に例外のスタックトレースを表示
			e.printStackTrace();
			AroundActivity.accessShowToast(activity, "予期せぬエラーが発生しました。ERROR:503");
		}
	}

	// レスポンスが失敗の場合
	public void onFailure(String message) {
		AroundActivity.accessShowToast(activity, message);
	}

}
