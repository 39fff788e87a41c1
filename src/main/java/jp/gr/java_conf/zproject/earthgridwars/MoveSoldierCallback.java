package jp.gr.java_conf.zproject.earthgridwars;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

/**
 * Handles the move response: the server's field data for the new cell plus an empty cell at the
 * base the unit left.
 */
class MoveSoldierCallback extends HttpResponseHandler {
    final FieldActivity activity;

    MoveSoldierCallback(FieldActivity activity) {
        this.activity = activity;
    }

    /**
     * Both points go to accessMergeFields in one list, so the new cell and the vacated base are
     * merged together before refreshMap.
     */
    @Override
    public void onSuccess(String responseString) {
        List<MapPoint> results = new ArrayList<>();
        try {
            // The first point is built from the raw response at 0,0; a malformed body throws
            // JSONException and shows error 604.
            results.add(new MapPoint(responseString, 0.0, 0.0, 0.001, activity.userId));
            // An empty string here means the point carries only the base coordinates (the cell left empty).
            results.add(new MapPoint("", activity.basePosition.latitude, activity.basePosition.longitude, 0.001, activity.userId));
            FieldActivity.accessMergeFields(activity, results);
            activity.refreshMap();
        } catch (JSONException e) {
            e.printStackTrace();
            // Code 604 in the toast tells this parse failure apart from the 608 and 612 codes in
            // the other callbacks.
            FieldActivity.accessShowToast(activity, "\u4e88\u671f\u305b\u306c\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002ERROR:604");
        }
    }

    /**
     * On failure nothing is merged and the map is not refreshed; only the error toast is shown.
     */
    @Override
    public void onFailure(String error) {
        FieldActivity.accessShowToast(activity, error);
    }
}
