package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Cancel handler for the enemy-point dialog; it only plays the close sound.
 */
class EnemyPointCancelListener implements DialogInterface.OnCancelListener {
    final AroundActivity activity;

    EnemyPointCancelListener(AroundActivity aroundActivity) {
        activity = aroundActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel by back key or outside touch gives the same sound as the close button.
        activity.playCloseSound();
    }
}
