/*
 * Handles the server reply after weapons are set on a new field. The reply text becomes a MapPoint
 * at coordinates 0.0, 0.0, which is stored as the activity's selected point and merged into the
 * field list. Each weapon slot whose id is not "0" then has its stored count lowered by one in a
 * single database transaction, and the own-point dialog opens. A JSONException anywhere in this
 * sequence, or a request failure, sends the user back to the weapon change dialog with a toast.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

class SetWeaponCallback extends HttpResponseHandler {
    final FieldActivity activity;
    private final String weapon1Id;
    private final String weapon2Id;
    private final String weapon3Id;

    SetWeaponCallback(FieldActivity activity, String weapon1Id, String weapon2Id, String weapon3Id) {
        this.activity = activity;
        this.weapon1Id = weapon1Id;
        this.weapon2Id = weapon2Id;
        this.weapon3Id = weapon3Id;
    }

    @Override
    public void onSuccess(String responseString) {
        List<MapPoint> results = new ArrayList<>();
        try {
            // selectedPoint is assigned before the weapon removals, so a later failure leaves it
            // pointing at the new field.
            activity.selectedPoint = new MapPoint(responseString, 0.0, 0.0, 0.001, activity.userId);
            results.add(activity.selectedPoint);
            FieldActivity.accessMergeFields(activity, results);
            try {
                FieldActivity.weaponDatabase.beginTransaction();
                // An id of "0" is skipped, so only filled slots lose one unit each.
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
                // endTransaction without setTransactionSuccessful rolls back, so an exception in a
                // later subtraction also undoes the earlier ones.
                FieldActivity.weaponDatabase.endTransaction();
            }
            activity.showMyPointDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            FieldActivity.accessShowToast(activity, "\u4e88\u671f\u305b\u306c\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002ERROR:607");
            activity.showWeaponChangeDialog();
        }
    }

    @Override
    public void onFailure(String error) {
        activity.showWeaponChangeDialog();
        FieldActivity.accessShowToast(activity, error);
    }
}
