package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Close button for the invite code dialog: plays the close sound, then dismisses.
 */
class InviteCodeCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final CustomDialog dialog;

    InviteCodeCloseListener(MainActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * A button click does not close the dialog by itself, so dismiss follows the close sound.
     */
    public void onClick(View v) {
        activity.playCloseSound();
        this.dialog.dismiss();
    }
}
