package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Cancel handler that only runs the activity's dialog cleanup.
 */
class ActivityCancelListener3 implements DialogInterface.OnCancelListener {

    final AroundActivity activity;

    ActivityCancelListener3(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
    }
}
