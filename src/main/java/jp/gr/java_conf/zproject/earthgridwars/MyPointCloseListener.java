package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;

/**
 * Close button for the own-point dialog: plays the close sound, then the dismiss.
 */
class MyPointCloseListener implements View.OnClickListener {

    final AroundActivity activity;
    private final MyPointDialog dialog;

    MyPointCloseListener(final AroundActivity activity, final MyPointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * A button click does not close the dialog by itself, so dismiss follows the close sound.
     */
    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        dialog.dismiss();
    }
}
