/*
 * Handles a button in the own-point dialog by handing the work to the field activity. The listener
 * keeps only the activity and dialog it was built with.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;

/**
 * Own-point dialog release button: opens the withdraw confirmation and closes the dialog.
 */
class MyPointReleaseListener implements View.OnClickListener {
    final FieldActivity activity;
    private final MyPointDialog dialog;

    MyPointReleaseListener(FieldActivity activity, MyPointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playButtonSound();
        activity.showSoldierWithdrawDialog();
        // The dialog is dismissed only after the withdraw dialog has been requested, in the same
        // order as the recovery button.
        dialog.dismiss();
    }
}
