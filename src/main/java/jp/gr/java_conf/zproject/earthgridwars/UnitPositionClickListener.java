package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleResultDialog;

/**
 * Jumps the field view to a unit's position from the result dialog.
 */
class UnitPositionClickListener implements View.OnClickListener {
    private final BattleResultDialog dialog;
    private final LatLng position;
    final FieldActivity activity;

    UnitPositionClickListener(FieldActivity fieldActivity, BattleResultDialog battleResultDialog,
            LatLng latLng) {
        activity = fieldActivity;
        dialog = battleResultDialog;
        position = latLng;
    }

    @Override
    public void onClick(View v) {
        activity.playConfirmSound();
        if (activity.dialogPlayer != null) {
            activity.dialogPlayer.stop();
            activity.dialogPlayer.release();
            activity.dialogPlayer = null;
        }
        if (!activity.fieldPlayer.isPlaying()) {
            activity.fieldPlayer.start();
        }
        // Dismissed first so showPosition acts on the map with the dialog already gone.
        dialog.dismiss();
        activity.showPosition(position);
    }
}
