/*
 * Handles a button in the own-point dialog by handing the work to the field activity, which owns
 * the sound and the next dialog. The listener keeps only the activity and dialog it was built
 * with.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;

/**
 * Own-point dialog recovery button: opens the soldier recovery dialog before closing.
 */
class MyPointRecoveryListener implements View.OnClickListener {
    final FieldActivity activity;
    private final MyPointDialog dialog;

    MyPointRecoveryListener(FieldActivity activity, MyPointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playButtonSound();
        activity.showSoldierRecoveryDialog();
        // This runs last, after the recovery dialog has been requested.
        dialog.dismiss();
    }
}
