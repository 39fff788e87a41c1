package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;

/**
 * Own-point dialog button that opens the options and closes the dialog.
 */
class FieldMenuClickListener implements View.OnClickListener {
    final FieldActivity activity;
    private final MyPointDialog dialog;

    FieldMenuClickListener(FieldActivity activity, MyPointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playButtonSound();
        activity.showOptions();
        dialog.dismiss();
    }
}
