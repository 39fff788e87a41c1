/*
 * Parses the response into a MapPoint, makes it the activity's selectedPoint and merges it into
 * the field. It then subtracts one from the local count of soldierId and shows the own-point
 * dialog. On a JSON error or a failure, the soldier recovery dialog is shown again with a toast,
 * and the local count is left unchanged.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

/**
 * Handles a field load that consumes one soldier identified by soldierId.
 */
class RecoveryCallback extends HttpResponseHandler {
    final FieldActivity activity;
    private final String soldierId;

    RecoveryCallback(FieldActivity activity, String soldierId) {
        this.activity = activity;
        this.soldierId = soldierId;
    }

    @Override
    public void onSuccess(String responseString) {
        List<MapPoint> results = new ArrayList<>();
        try {
            // The same object is stored in selectedPoint and merged, so the activity holds the
            // point that went into the field.
            activity.selectedPoint = new MapPoint(responseString, 0.0, 0.0, 0.001, activity.userId);
            results.add(activity.selectedPoint);
            FieldActivity.accessMergeFields(activity, results);
            try {
                // The decrement runs only after a successful parse; if subtractCount throws,
                // endTransaction in finally rolls it back.
                FieldActivity.soldierDatabase.beginTransaction();
                activity.soldierHelper.subtractCount(FieldActivity.soldierDatabase, soldierId, 1);
                FieldActivity.soldierDatabase.setTransactionSuccessful();
            } finally {
                FieldActivity.soldierDatabase.endTransaction();
            }
            activity.showMyPointDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            FieldActivity.accessShowToast(activity, "\u4e88\u671f\u305b\u306c\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002ERROR:608");
            // A parse error or a network failure reopens the recovery dialog so the player can retry.
            activity.showSoldierRecoveryDialog();
        }
    }

    @Override
    public void onFailure(String error) {
        activity.showSoldierRecoveryDialog();
        FieldActivity.accessShowToast(activity, error);
    }
}
