package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * OK button of the limit dialog; it plays the button sound rather than the close sound before the
 * dismiss, unlike the close listeners.
 */
class LimitDialogOkListener implements View.OnClickListener {

    final AroundActivity activity;
    private final CustomDialog dialog;

    LimitDialogOkListener(final AroundActivity activity, final CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Nothing from the dialog is read or applied here; OK and close differ only in the sound
     * played.
     */
    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        dialog.dismiss();
    }
}
