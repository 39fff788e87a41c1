package jp.gr.java_conf.zproject.earthgridwars;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

class SyncResponseHandler extends HttpResponseHandler {
	final AroundActivity activity;
	private final String userKey;
	private final String cardKeyA;
	private final String cardKeyB;
	private final String cardKeyC;
	SyncResponseHandler(AroundActivity activity, String uk, String ca, String cb, String cc){
		super();
		this.activity = activity;
		userKey = uk;
		cardKeyA = ca;
		cardKeyB = cb;
		cardKeyC = cc;
	}

	// レスポンスが成功の場合
	public void onSuccess(String response) {
		List<MapPoint> mapPoints = new ArrayList<MapPoint>();
		try {
			JSONObject responseObject = new JSONObject(response);
			int cap = responseObject.optInt("cap");
			if (cap != 0) {
				AroundActivity.accessShowLimitDialog(activity, cap);
			} else {
				// データの解析
				String areaId = responseObject.optString("e_f");
				mapPoints.add(new MapPoint(areaId, 0.0, 0.0, 0.001, activity.userId));	// 領域追加

				AroundActivity.accessMergeMapPoints(activity, mapPoints);

				String soldierCount;
				soldierCount = responseObject.optString("g_s");
				try {
					AroundActivity.soldierDatabase.beginTransaction();
					activity.soldierDatabaseHelper.subtractCount(AroundActivity.soldierDatabase, userKey, 1);
					if (!soldierCount.equals("0")) {
						activity.soldierDatabaseHelper.addCount(AroundActivity.soldierDatabase, soldierCount, 1);
					}
					AroundActivity.soldierDatabase.setTransactionSuccessful();
				} finally {
					AroundActivity.soldierDatabase.endTransaction();  // トランザクション完了
				}
				try {
					AroundActivity.weaponDatabase.beginTransaction();
					if (!cardKeyA.equals("0")) {
						activity.weaponDatabaseHelper.subtractCount(AroundActivity.weaponDatabase, cardKeyA, 1);
					}
					if (!cardKeyB.equals("0")) {
						activity.weaponDatabaseHelper.subtractCount(AroundActivity.weaponDatabase, cardKeyB, 1);
					}
					if (!cardKeyC.equals("0")) {
						activity.weaponDatabaseHelper.subtractCount(AroundActivity.weaponDatabase, cardKeyC, 1);
					}
					AroundActivity.weaponDatabase.setTransactionSuccessful();
				} finally {
					AroundActivity.weaponDatabase.endTransaction();  // トランザクション完了
				}
				SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("Update", true);
				editor.commit();
				AroundActivity.accessShowBattleDialog(activity, response, soldierCount);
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
