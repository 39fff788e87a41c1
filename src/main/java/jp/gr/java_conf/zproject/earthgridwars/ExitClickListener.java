package jp.gr.java_conf.zproject.earthgridwars;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the field's dialogs that only close: cancel sound, then dismiss.
 */
class ExitClickListener implements View.OnClickListener {
    /**
     * Typed as plain Dialog, so one listener class serves any dialog that only needs closing.
     */
    private final Dialog dialog;
    final FieldActivity activity;

    ExitClickListener(FieldActivity fieldActivity, Dialog shownDialog) {
        activity = fieldActivity;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        dialog.dismiss();
    }
}
