/*
 * Close button of an info dialog: it plays the close sound and dismisses the dialog; the activity
 * is used only for the sound.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

class InfoDialogCloseListener implements View.OnClickListener {
    private final CustomDialog dialog;
    final FieldActivity activity;

    InfoDialogCloseListener(FieldActivity fieldActivity, CustomDialog customDialog) {
        activity = fieldActivity;
        dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        dialog.dismiss();
    }
}
