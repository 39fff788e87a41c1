/*
 * Handles a click by playing the activity's close sound and then dismissing the given dialog, so
 * one button closes it with the same sound.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.FreePointDialog;

class FreePointCloseListener implements View.OnClickListener {

    final AroundActivity activity;
    /**
     * The dialog this click closes, kept here because the clicked view does not give access to it.
     */
    private final FreePointDialog dialog;

    FreePointCloseListener(final AroundActivity activity, final FreePointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        dialog.dismiss();
    }
}
