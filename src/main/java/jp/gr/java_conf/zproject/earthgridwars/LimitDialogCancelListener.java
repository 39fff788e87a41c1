/*
 * Cancel callback for AroundActivity's limit dialog; it only plays the close sound.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class LimitDialogCancelListener implements DialogInterface.OnCancelListener {

    final AroundActivity activity;

    LimitDialogCancelListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
    }
}
