package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

/**
 * Handles the placement reply: a nonzero cap means a limit was hit, otherwise the unit is drawn
 * and its soldier and weapons are used up.
 */
class DisposeCallback extends HttpResponseHandler {
    private final String quaternaryId;
    private final String tertiaryId;
    private final String secondaryId;
    private final String primaryId;
    final FieldActivity activity;

    DisposeCallback(FieldActivity fieldActivity, String primaryId, String secondaryId,
            String tertiaryId, String quaternaryId) {
        activity = fieldActivity;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
        this.quaternaryId = quaternaryId;
    }

    @Override
    public void onSuccess(String response) {
        List<MapPoint> column = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when "cap" is absent, so a reply without it counts as a success.
            int cap = jsonObject.optInt("cap");
            if (cap != 0) {
                FieldActivity.accessShowPlacementFailed(activity, cap);
            } else {
                // The whole reply text goes to MapPoint, not just a field of it.
                column.add(new MapPoint(response, 0.0, 0.0, 0.001, activity.userId));
                FieldActivity.accessMergeFields(activity, column);
                try {
                    // The soldier decrease gets its own transaction; endTransaction in finally
                    // rolls it back if decreaseSoldier throws.
                    FieldActivity.soldierDatabase.beginTransaction();
                    activity.soldierHelper.subtractCount(FieldActivity.soldierDatabase, primaryId, 1);
                    FieldActivity.soldierDatabase.setTransactionSuccessful();
                } finally {
                    FieldActivity.soldierDatabase.endTransaction();
                }
                try {
                    // Weapons use a separate database and transaction, so a weapon failure does
                    // not undo the soldier decrease.
                    FieldActivity.weaponDatabase.beginTransaction();
                    // "0" in a slot means no weapon, so nothing is used up for it.
                    if (!secondaryId.equals("0")) {
                        activity.weaponHelper.subtractCount(FieldActivity.weaponDatabase, secondaryId, 1);
                    }
                    if (!tertiaryId.equals("0")) {
                        activity.weaponHelper.subtractCount(FieldActivity.weaponDatabase, tertiaryId, 1);
                    }
                    if (!quaternaryId.equals("0")) {
                        activity.weaponHelper.subtractCount(FieldActivity.weaponDatabase, quaternaryId, 1);
                    }
                    FieldActivity.weaponDatabase.setTransactionSuccessful();
                } finally {
                    FieldActivity.weaponDatabase.endTransaction();
                }
                SharedPreferences sharedPreferences = activity.getSharedPreferences("ZPRO_IF",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Update is set after both decreases commit.
                editor.putBoolean("Update", true);
                editor.commit();
                activity.refreshMap();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FieldActivity.accessShowToast(activity, "予期せぬエラーが発生しました。ERROR:603");
        }
    }

    @Override
    public void onFailure(String response) {
        FieldActivity.accessShowToast(activity, response);
    }
}
