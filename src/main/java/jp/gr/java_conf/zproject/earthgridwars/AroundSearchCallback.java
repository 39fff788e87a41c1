/*
 * Handles the area-search reply for AroundActivity by turning a JSON array of area ids into map
 * points. It then replaces the activity's points with a grid built around its center and redraws
 * the map. During the early tutorial it also shows the deploy step. Malformed JSON or a failed
 * request shows a toast and closes the activity.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

class AroundSearchCallback extends HttpResponseHandler {
	final AroundActivity activity;
	AroundSearchCallback(AroundActivity activity){
		super();
		this.activity = activity;
	}
	public void onSuccess(String response) {
		String id;
		List<MapPoint> mapPoints = new ArrayList<MapPoint>();
		// データの解析
		try {
			// An empty body skips parsing, so the grid is built from no ids and the map is still
			// refreshed.
			if (response.length() != 0) {
				JSONArray responseArray = new JSONArray(response);
				int arraySize = responseArray.length();
				for (int i = 0; i < arraySize; i++) {
					id = responseArray.getString(i);
					// Coordinates stay 0.0 here; the 0.001 matches the step passed to
					// accessCreateGrid below.
					mapPoints.add(new MapPoint(id, 0.0, 0.0, 0.001, activity.userId));
				}
			}
			// Cleared first so that only the grid from this reply is merged in.
			activity.mapPoints.clear();
			AroundActivity.accessMergeMapPoints(activity, AroundActivity.accessCreateGrid(activity, activity.center, 0.001, 1, mapPoints));
			activity.refreshMap();
			// True for tutorial steps 0 and 1.
			if (1 >= activity.tutorialStep) {	// 初期チュートリアル中
				activity.showDeployTutorial();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AroundActivity.accessShowToast(activity, "予期せぬエラーが発生しました。ERROR:501");
			activity.finish();
		}
	}
	public void onFailure(String message) {
		AroundActivity.accessShowToast(activity, message);
		activity.finish();
	}
}
