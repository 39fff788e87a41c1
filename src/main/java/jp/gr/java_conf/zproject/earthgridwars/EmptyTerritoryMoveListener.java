package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Move button of the empty territory dialog: moves the unit from the base to the selected cell.
 */
class EmptyTerritoryMoveListener implements View.OnClickListener {
    private final CustomDialog dialog;
    final FieldActivity activity;

    EmptyTerritoryMoveListener(FieldActivity fieldActivity, CustomDialog customDialog) {
        activity = fieldActivity;
        dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // The move request is sent before the dismiss; the target cell comes from activity state,
        // not from this dialog.
        activity.sendMoveSoldier();
        dialog.dismiss();
    }
}
