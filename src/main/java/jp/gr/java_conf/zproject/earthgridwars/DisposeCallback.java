/*
 * Handles the reply to a placement request on the field screen. A non-zero "cap" is passed to the
 * activity as a failure. Otherwise one point built from the reply is merged into the map, the
 * soldier and each weapon id other than "0" lose one unit, the "Update" flag is saved and the map
 * is refreshed. No gained soldier is read and no result dialog follows, and a reply that is not
 * valid JSON ends in toast 603.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

class DisposeCallback extends HttpResponseHandler {
    private final String weapon3Id;
    private final String weapon2Id;
    private final String weapon1Id;
    private final String soldierId;
    final FieldActivity activity;

    DisposeCallback(FieldActivity fieldActivity, String soldierId, String weapon1Id,
            String weapon2Id, String weapon3Id) {
        activity = fieldActivity;
        this.soldierId = soldierId;
        this.weapon1Id = weapon1Id;
        this.weapon2Id = weapon2Id;
        this.weapon3Id = weapon3Id;
    }

    @Override
    public void onSuccess(String response) {
        List<MapPoint> results = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "cap" reads as 0 and is handled as a success.
            int cap = jsonObject.optInt("cap");
            if (cap != 0) {
                FieldActivity.accessShowPlacementFailed(activity, cap);
            } else {
                results.add(new MapPoint(response, 0.0, 0.0, 0.001, activity.userId));
                FieldActivity.accessMergeFields(activity, results);
                try {
                    // The soldier deduction runs in its own transaction, and this handler never
                    // adds a soldier.
                    FieldActivity.soldierDatabase.beginTransaction();
                    activity.soldierHelper.subtractCount(FieldActivity.soldierDatabase, soldierId, 1);
                    FieldActivity.soldierDatabase.setTransactionSuccessful();
                } finally {
                    FieldActivity.soldierDatabase.endTransaction();
                }
                try {
                    // The weapon deductions share a second transaction, separate from the soldier
                    // one, and ids equal to "0" are skipped.
                    FieldActivity.weaponDatabase.beginTransaction();
                    if (!weapon1Id.equals("0")) {
                        activity.weaponHelper.subtractCount(FieldActivity.weaponDatabase, weapon1Id, 1);
                    }
                    if (!weapon2Id.equals("0")) {
                        activity.weaponHelper.subtractCount(FieldActivity.weaponDatabase, weapon2Id, 1);
                    }
                    if (!weapon3Id.equals("0")) {
                        activity.weaponHelper.subtractCount(FieldActivity.weaponDatabase, weapon3Id, 1);
                    }
                    FieldActivity.weaponDatabase.setTransactionSuccessful();
                } finally {
                    FieldActivity.weaponDatabase.endTransaction();
                }
                SharedPreferences sharedPreferences = activity.getSharedPreferences("ZPRO_IF",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("Update", true);
                // commit writes the flag synchronously, before the map refresh.
                editor.commit();
                // The map is refreshed at once here, because no result dialog opens afterwards.
                activity.refreshMap();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached only when the JSONObject constructor fails.
            FieldActivity.accessShowToast(activity, "予期せぬエラーが発生しました。ERROR:603");
        }
    }

    @Override
    public void onFailure(String response) {
        // Error text from a failed request is shown as a toast unchanged.
        FieldActivity.accessShowToast(activity, response);
    }
}
