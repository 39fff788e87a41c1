/*
 * Fills the activity's mapPoints from a server reply listing the player's units, with each array
 * entry becoming a MapPoint owned by the current user. It then redraws the map and, while the
 * tutorial step is 2 or lower, opens the soldier command tutorial. A failure reply is shown as a
 * toast and, like a parse error, closes the activity.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import org.json.JSONArray;
import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

/**
 * Loads the player's units into mapPoints; an empty body means no units, and a parse error ends
 * the activity.
 */
class UnitFetchCallback extends HttpResponseHandler {
    final FieldActivity activity;

    UnitFetchCallback(FieldActivity fieldActivity) {
        activity = fieldActivity;
    }

    @Override
    public void onSuccess(String response) {
        if (response.length() == 0) {
            FieldActivity.accessShowToast(activity, "指揮できる部隊がありませんでした。");
        } else {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int arraySize = jsonArray.length();
                for (int i = 0; i < arraySize; i++) {
                    // Entries are appended to the existing mapPoints list; nothing here clears it
                    // first.
                    activity.mapPoints.add(new MapPoint(jsonArray.getString(i), 0.0, 0.0, 0.001, activity.userId));
                }
                activity.refreshMap();
                if (2 >= activity.tutorialStep) {
                    activity.showSoldierCommandTutorial();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FieldActivity.accessShowToast(activity, "予期せぬエラーが発生しました。ERROR:601");
                activity.finish();
            }
        }
    }

    @Override
    public void onFailure(String response) {
        FieldActivity.accessShowToast(activity, response);
        activity.finish();
    }
}
