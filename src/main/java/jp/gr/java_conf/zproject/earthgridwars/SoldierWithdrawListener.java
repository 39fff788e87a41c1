/*
 * Click handler for a CustomDialog's button: plays the button sound, asks the activity to send the
 * release, then closes the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Withdraw button of the withdraw dialog: releases the selected territory.
 */
class SoldierWithdrawListener implements View.OnClickListener {
    private final CustomDialog dialog;
    final FieldActivity activity;

    SoldierWithdrawListener(FieldActivity fieldActivity, CustomDialog customDialog) {
        activity = fieldActivity;
        dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // Takes no argument, so the activity must already hold the territory being released; the
        // dialog closes only after this call returns.
        activity.sendReleaseSoldier();
        dialog.dismiss();
    }
}
