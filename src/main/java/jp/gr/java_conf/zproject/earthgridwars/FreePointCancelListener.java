/*
 * Plays the activity's close sound when a dialog this listener is attached to is cancelled, so
 * cancelling sounds the same as closing.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class FreePointCancelListener implements DialogInterface.OnCancelListener {

    final AroundActivity activity;

    FreePointCancelListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
    }
}
