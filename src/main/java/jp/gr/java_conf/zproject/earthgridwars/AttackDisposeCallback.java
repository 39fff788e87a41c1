/*
 * Handles the server's reply to a deploy attack on the field screen. A non-zero "cap" is passed to
 * the activity as a placement failure. Otherwise the "e_f" area is merged into the map, local
 * soldier and weapon stock is updated, the "Update" flag is saved and the battle result dialog is
 * shown. A reply that is not valid JSON ends in a toast with error code 605.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

class AttackDisposeCallback extends HttpResponseHandler {
    final FieldActivity activity;
    private final String soldierId;
    private final String weapon1Id;
    private final String weapon2Id;
    private final String weapon3Id;

    AttackDisposeCallback(FieldActivity activity, String soldierId, String weapon1Id, String weapon2Id, String weapon3Id) {
        this.activity = activity;
        this.soldierId = soldierId;
        this.weapon1Id = weapon1Id;
        this.weapon2Id = weapon2Id;
        this.weapon3Id = weapon3Id;
    }

    @Override
    public void onSuccess(String responseString) {
        List<MapPoint> results = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(responseString);
            // optInt returns 0 when "cap" is missing, so a reply without it is handled as a
            // success.
            int cap = json.optInt("cap");
            if (cap != 0) {
                FieldActivity.accessShowPlacementFailed(activity, cap);
            } else {
                String e_f = json.optString("e_f");
                // A single point is built from the "e_f" string with zero coordinates and the
                // current userId, then merged into the map.
                results.add(new MapPoint(e_f, 0.0, 0.0, 0.001, activity.userId));
                FieldActivity.accessMergeFields(activity, results);
                String g_s = json.optString("g_s");
                try {
                    // The soldier changes share one transaction: the soldier used loses one unit
                    // and, unless g_s is exactly "0", the soldier gained gets one. Both changes
                    // apply or neither does.
                    FieldActivity.soldierDatabase.beginTransaction();
                    activity.soldierHelper.subtractCount(FieldActivity.soldierDatabase, soldierId, 1);
                    if (!g_s.equals("0")) {
                        activity.soldierHelper.addCount(FieldActivity.soldierDatabase, g_s, 1);
                    }
                    FieldActivity.soldierDatabase.setTransactionSuccessful();
                } finally {
                    FieldActivity.soldierDatabase.endTransaction();
                }
                try {
                    // Weapons are updated in a separate transaction. Each weapon id other than "0"
                    // loses one unit, and ids equal to "0" are skipped.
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
                //共有領域
                SharedPreferences data = activity.getSharedPreferences("ZPRO_IF", FieldActivity.MODE_PRIVATE);
                // commit writes synchronously, so the "Update" flag in "ZPRO_IF" is stored before
                // the result dialog opens.
                SharedPreferences.Editor editor = data.edit();
                //値を保存
                editor.putBoolean("Update", true);
                //保存を確定
                editor.commit();
                // The result dialog receives the full JSON text and the gained soldier id.
                FieldActivity.accessShowAttackResultDialog(activity, responseString, g_s);
            }

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, because the opt getters return
            // default values instead of throwing.
            e.printStackTrace();
            FieldActivity.accessShowToast(activity, "\u4e88\u671f\u305b\u306c\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002ERROR:605");
        }
    }

    @Override
    public void onFailure(String error) {
        // Error text from a failed request is shown as a toast unchanged.
        FieldActivity.accessShowToast(activity, error);
    }
}
