/*
 * Handles the reply to an area scouting request. Each string in the JSON array becomes a MapPoint
 * owned by the current user, and these points go to the grid builder along with the selected
 * position and point. The builder's result is merged into the field and the map is redrawn.
 * Malformed JSON shows error 602 and a failure reply is shown as a toast; neither closes the
 * activity.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

class AreaSearchCallback extends HttpResponseHandler {
    final FieldActivity activity;

    AreaSearchCallback(FieldActivity fieldActivity) {
        activity = fieldActivity;
    }

    @Override
    public void onSuccess(String response) {
        List<MapPoint> results = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            int arraySize = jsonArray.length();
            for (int i = 0; i < arraySize; i++) {
                results.add(new MapPoint(jsonArray.getString(i), 0.0, 0.0, 0.001, activity.userId));
            }
            // buildGridPoints lays the grid within the scouted point's mobility around it, using
            // the same 0.001 step the MapPoints were built with.
            FieldActivity.accessMergeFields(activity, FieldActivity.accessBuildGridPoints(activity, activity.selectedPosition, 0.001, activity.selectedPoint.getSuperiorityMobility(),
                    results));
            activity.refreshMap();
            // True for tutorial steps 2 or lower; TutorialFinishListener sets the step to 3, after
            // which this tutorial is no longer shown.
            if (2 >= activity.tutorialStep) {
                activity.showSpySuccessTutorial();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FieldActivity.accessShowToast(activity, "予期せぬエラーが発生しました。ERROR:602");
        }
    }

    @Override
    public void onFailure(String response) {
        FieldActivity.accessShowToast(activity, response);
    }
}
