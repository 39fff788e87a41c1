package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Cancel handler for AroundActivity dialogs; it only plays the cancel sound.
 */
class AroundCancelListener implements DialogInterface.OnCancelListener {
    final AroundActivity activity;

    AroundCancelListener(AroundActivity aroundActivity) {
        activity = aroundActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCancelSound();
    }
}
