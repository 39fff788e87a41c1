package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * OK button of the placement-failed dialog; it plays the confirm sound rather than the cancel sound and
 * dismisses.
 */
class PlacementFailedOkListener implements View.OnClickListener {
    private final CustomDialog dialog;
    final FieldActivity activity;

    PlacementFailedOkListener(FieldActivity fieldActivity, CustomDialog customDialog) {
        activity = fieldActivity;
        dialog = customDialog;
    }

    /**
     * OK only closes the dialog; no placement is retried from this listener.
     */
    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        dialog.dismiss();
    }
}
