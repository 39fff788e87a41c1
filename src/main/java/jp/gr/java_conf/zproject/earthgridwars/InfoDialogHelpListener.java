package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Help button for the info dialog; it plays the confirm sound rather than the cancel sound and
 * dismisses.
 */
class InfoDialogHelpListener implements View.OnClickListener {
    private final CustomDialog dialog;
    final FieldActivity activity;

    InfoDialogHelpListener(FieldActivity fieldActivity, CustomDialog customDialog) {
        activity = fieldActivity;
        dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        dialog.dismiss();
    }
}
