/*
 * Cancel callback for the soldier gacha dialog on MainActivity; it only plays the close sound when
 * the dialog is cancelled.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class GachaSoldierCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    GachaSoldierCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.playCloseSound();
    }
}
