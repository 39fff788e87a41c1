/*
 * Close-button handler for a SoldierDetailsDialog: plays the close sound, then dismisses the
 * stored dialog. A button click does not close a dialog by itself the way a cancel does, so the
 * dismiss must be explicit.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierDetailsDialog;

class SoldierDetailsCloseListener implements View.OnClickListener {

    final AroundActivity activity;
    private final SoldierDetailsDialog dialog;

    SoldierDetailsCloseListener(final AroundActivity activity, final SoldierDetailsDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        dialog.dismiss();
    }
}
