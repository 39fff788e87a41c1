package jp.gr.java_conf.zproject.earthgridwars;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

class UpdateResponseHandler extends HttpResponseHandler {
	final AroundActivity activity;
	private final String userKey;
	private final String cardKeyA;
	private final String cardKeyB;
	private final String cardKeyC;
	UpdateResponseHandler(AroundActivity activity, String uk, String ca, String cb, String cc){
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
				activity.setCap(cap);
			} else {
				// データの解析
				mapPoints.add(new MapPoint(response, 0.0, 0.0, 0.001, activity.playerId));	// 領域追加

				activity.addMapPoints(mapPoints);
				activity.refreshMap();
				try {
					AroundActivity.deckDatabase.beginTransaction();
					activity.deckHelper.subtractCount(AroundActivity.deckDatabase, userKey, 1);
					AroundActivity.deckDatabase.setTransactionSuccessful();
				} finally {
					AroundActivity.deckDatabase.endTransaction();  // トランザクション完了
				}
				try {
					AroundActivity.cardDatabase.beginTransaction();
					if (!cardKeyA.equals("0")) {
						activity.cardHelper.subtractCount(AroundActivity.cardDatabase, cardKeyA, 1);
					}
					if (!cardKeyB.equals("0")) {
						activity.cardHelper.subtractCount(AroundActivity.cardDatabase, cardKeyB, 1);
					}
					if (!cardKeyC.equals("0")) {
						activity.cardHelper.subtractCount(AroundActivity.cardDatabase, cardKeyC, 1);
					}
					AroundActivity.cardDatabase.setTransactionSuccessful();
				} finally {
					AroundActivity.cardDatabase.endTransaction();  // トランザクション完了
				}
				SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("Update", true);
				if (1 >= activity.tutorialStep) {	// 初期チュートリアル中
					// 初期チュートリアルは次の段階へ
					editor.putInt("Tutorial", 2);
					activity.tutorialStep = 2;
					activity.showTutorialNextStep();
				}
				editor.commit();
			}
		} catch (JSONException e) {
			// 例外が発生した時に例外のスタックトレースを表示
			e.printStackTrace();
			activity.showErrorDialog("予期せぬエラーが発生しました。ERROR:502");
		}
	}

	// レスポンスが失敗の場合
	public void onFailure(String message) {
		activity.showErrorDialog(message);
	}

}
