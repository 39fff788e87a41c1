package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Close button for the limit dialog: activity cleanup first, then the dismiss.
 */
class LimitDialogCloseListener implements View.OnClickListener {

    final AroundActivity activity;
    private final CustomDialog dialog;

    LimitDialogCloseListener(final AroundActivity activity, final CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Plays the close sound; dismiss must stay, since a button click does not close the dialog by
     * itself.
     */
    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        dialog.dismiss();
    }
}
