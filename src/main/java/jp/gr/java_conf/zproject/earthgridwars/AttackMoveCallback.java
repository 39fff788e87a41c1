/*
 * Handles the reply to an attack request that carries no soldier to deduct. The "e_f" area is
 * merged into the map together with either the "u_f" area or a point at the activity's base
 * position. After that a gained soldier is added, the three weapons are deducted, the "Update"
 * flag is saved and the battle result dialog is shown. This handler has no "cap" failure branch,
 * and a reply that is not valid JSON ends in toast 606.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

/**
 * Handles the update response; unlike AttackDisposeCallback it only adds a soldier and never removes
 * one.
 */
class AttackMoveCallback extends HttpResponseHandler {
    final FieldActivity activity;
    private final String weapon1Id;
    private final String weapon2Id;
    private final String weapon3Id;

    AttackMoveCallback(FieldActivity activity, String weapon1Id, String weapon2Id, String weapon3Id) {
        this.activity = activity;
        this.weapon1Id = weapon1Id;
        this.weapon2Id = weapon2Id;
        this.weapon3Id = weapon3Id;
    }

    @Override
    public void onSuccess(String responseString) {
        // Both points are collected first and merged in one call, with e_f first.
        List<MapPoint> results = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(responseString);
            String u_f = json.optString("u_f");
            String e_f = json.optString("e_f");
            results.add(new MapPoint(e_f, 0.0, 0.0, 0.001, activity.userId));
            // An empty "u_f" (also what optString gives when the key is absent) falls back to a
            // marker at the base position.
            if (u_f.length() == 0) {
                // The fallback point is built from an empty string and the base latitude and
                // longitude, where the other points use zeros.
                results.add(new MapPoint("", activity.basePosition.latitude, activity.basePosition.longitude, 0.001, activity.userId));
            } else {
                results.add(new MapPoint(u_f, 0.0, 0.0, 0.001, activity.userId));
            }
            FieldActivity.accessMergeFields(activity, results);
            String g_s = json.optString("g_s");
            try {
                // The soldier transaction holds a single step: one unit is added for g_s unless it
                // is exactly "0".
                FieldActivity.soldierDatabase.beginTransaction();
                if (!g_s.equals("0")) {
                    activity.soldierHelper.addCount(FieldActivity.soldierDatabase, g_s, 1);
                }
                FieldActivity.soldierDatabase.setTransactionSuccessful();
            } finally {
                FieldActivity.soldierDatabase.endTransaction();
            }
            try {
                // Weapons have their own transaction. Each id other than "0" loses one unit.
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
            // commit is synchronous, so the flag is stored before the dialog is shown.
            SharedPreferences.Editor editor = data.edit();
            //値を保存
            editor.putBoolean("Update", true);
            //保存を確定
            editor.commit();
            // The dialog receives the whole JSON reply and g_s, the same way the dispose-attack
            // reply does.
            FieldActivity.accessShowAttackResultDialog(activity, responseString, g_s);
        } catch (JSONException e) {
            e.printStackTrace();
            // This toast is reached only when the JSONObject constructor fails, because the opt
            // getters never throw.
            FieldActivity.accessShowToast(activity, "\u4e88\u671f\u305b\u306c\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002ERROR:606");
        }
    }

    @Override
    public void onFailure(String error) {
        // Error text from a failed request is shown as a toast unchanged.
        FieldActivity.accessShowToast(activity, error);
    }
}
