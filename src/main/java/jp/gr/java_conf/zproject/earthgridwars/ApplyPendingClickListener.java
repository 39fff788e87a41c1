package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;

/**
 * Click handler for the confirm button of the own-point dialog; it commits the pending selection
 * as the current position and field.
 */
class ApplyPendingClickListener implements View.OnClickListener {
    final FieldActivity activity;
    private final MyPointDialog dialog;

    ApplyPendingClickListener(FieldActivity activity, MyPointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playButtonSound();
        // Current position and field must be set before moveTo and requestFeed so later status
        // refreshes read the new values.
        activity.currentPosition = activity.selectedPosition;
        activity.currentField = activity.selectedField;
        activity.moveTo(activity.selectedPosition);
        // Reads selectedField's key, so selectedField must be non-null when this button is
        // clicked.
        activity.requestFeed(activity.selectedPosition, 0.001, activity.selectedField.getKey());
        activity.updateStatus();
        dialog.dismiss();
    }
}
