package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Cancel handler for the soldier details dialog; it only plays the close sound.
 */
class SoldierDetailsCancelListener implements DialogInterface.OnCancelListener {

    final AroundActivity activity;

    SoldierDetailsCancelListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Unlike the close button, nothing is dismissed here, because cancel already closes the
        // dialog.
        activity.playCloseSound();
    }
}
