package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Cancel listener of the placement-failed dialog; it only plays the cancel sound.
 */
class PlacementFailedCancelListener implements DialogInterface.OnCancelListener {
    final FieldActivity activity;

    PlacementFailedCancelListener(FieldActivity fieldActivity) {
        activity = fieldActivity;
    }

    /**
     * The platform has already dismissed the cancelled dialog; no placement state is reset here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
    }
}
