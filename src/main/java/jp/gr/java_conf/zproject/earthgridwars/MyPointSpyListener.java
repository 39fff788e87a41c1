package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;

/**
 * Own-point dialog spy button: searches the cells around the selected unit and closes the dialog.
 */
class MyPointSpyListener implements View.OnClickListener {
    private final MyPointDialog dialog;
    final FieldActivity activity;

    MyPointSpyListener(FieldActivity fieldActivity, MyPointDialog myPointDialog) {
        activity = fieldActivity;
        dialog = myPointDialog;
    }

    /**
     * searchAreaFields is called before dismiss; nothing from its outcome is handled in this
     * listener.
     */
    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        activity.searchAreaFields();
        dialog.dismiss();
    }
}
