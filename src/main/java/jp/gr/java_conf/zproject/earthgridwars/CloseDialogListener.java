/*
 * Close button of the own-point dialog on the field screen. It plays the close sound and dismisses
 * the dialog, and changes no other state.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;

class CloseDialogListener implements View.OnClickListener {
    private final MyPointDialog dialog;
    final FieldActivity activity;

    CloseDialogListener(FieldActivity fieldActivity, MyPointDialog myPointDialog) {
        activity = fieldActivity;
        dialog = myPointDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        dialog.dismiss();
    }
}
