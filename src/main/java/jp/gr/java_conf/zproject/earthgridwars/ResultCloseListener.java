package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Close button for the result dialog: plays the close sound, then dismisses.
 */
class ResultCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final CustomDialog dialog;

    ResultCloseListener(MainActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playCloseSound();
        this.dialog.dismiss();
    }
}
