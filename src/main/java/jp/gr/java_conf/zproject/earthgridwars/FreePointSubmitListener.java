/*
 * OK button of the free point dialog on AroundActivity: it plays the button sound, sends the
 * dialog's soldier id and three weapon ids as strings through accessSendDisposeRequest, then
 * dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.FreePointDialog;

class FreePointSubmitListener implements View.OnClickListener {

    final AroundActivity activity;
    private final FreePointDialog dialog;

    FreePointSubmitListener(final AroundActivity activity, final FreePointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        AroundActivity.accessSendDisposeRequest(activity, String.valueOf(dialog.soldierId), String.valueOf(dialog.weapon1Id), String.valueOf(dialog.weapon2Id), String.valueOf(dialog.weapon3Id));
        dialog.dismiss();
    }
}
