/*
 * Handles the response to releasing the selected cell without reading the response body. The cell
 * at selectedPosition is merged back as an empty point, the map is redrawn, and the shared
 * "Update" flag in ZPRO_IF is set. On failure, the own-point dialog is shown again with the error
 * toast.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

class ReleaseCallback extends HttpResponseHandler {
    final FieldActivity activity;

    ReleaseCallback(FieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseString) {
        List<MapPoint> results = new ArrayList<>();
        try {
            // The point is built from selectedPosition rather than from the response, so
            // selectedPosition must still hold the released cell when this runs.
            results.add(new MapPoint("", activity.selectedPosition.latitude, activity.selectedPosition.longitude, 0.001, activity.userId));
            FieldActivity.accessMergeFields(activity, results);
            activity.refreshMap();
            //共有領域
            SharedPreferences data = activity.getSharedPreferences("ZPRO_IF", FieldActivity.MODE_PRIVATE);
            SharedPreferences.Editor editor = data.edit();
            //値を保存
            editor.putBoolean("Update", true);
            //保存を確定
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
            FieldActivity.accessShowToast(activity, "\u4e88\u671f\u305b\u306c\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002ERROR:612");
        }
    }

    @Override
    public void onFailure(String error) {
        activity.showMyPointDialog();
        FieldActivity.accessShowToast(activity, error);
    }
}
