/*
 * Button on the battle result dialog that takes the player to a territory: it stops and frees the
 * battle music, resumes the field music, closes the dialog and moves the map camera to the
 * position given at construction.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleResultDialog;

class MoveToTerritoryClickListener implements View.OnClickListener {
    private final BattleResultDialog dialog;
    private final LatLng position;
    final FieldActivity activity;

    MoveToTerritoryClickListener(FieldActivity fieldActivity, BattleResultDialog battleResultDialog,
            LatLng latLng) {
        activity = fieldActivity;
        dialog = battleResultDialog;
        position = latLng;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // Same music teardown as the close button, so leaving the dialog by either route ends with
        // field music playing.
        if (activity.battleMusic != null) {
            activity.battleMusic.stop();
            activity.battleMusic.release();
            activity.battleMusic = null;
        }
        if (!activity.fieldMusic.isPlaying()) {
            activity.fieldMusic.start();
        }
        dialog.dismiss();
        FieldActivity.accessMoveCamera(activity, position);
    }
}
