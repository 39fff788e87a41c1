package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Proceed button; it calls prepareDialog rather than closeDialogs before the dismiss, unlike the
 * close listeners.
 */
class ProceedDialogClickListener implements View.OnClickListener {

    final AroundActivity activity;
    private final CustomDialog dialog;

    ProceedDialogClickListener(final AroundActivity activity, final CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.prepareDialog();
        dialog.dismiss();
    }
}
