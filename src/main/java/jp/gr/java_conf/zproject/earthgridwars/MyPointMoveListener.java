package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;

/**
 * Move button of the own-point dialog; it commits the selected point as the base (position and
 * point) of the move and draws the grid of cells the unit can move to.
 */
class MyPointMoveListener implements View.OnClickListener {
    final FieldActivity activity;
    private final MyPointDialog dialog;

    MyPointMoveListener(FieldActivity activity, MyPointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playButtonSound();
        // Base position and attacker point must be set before the camera move and the grid fill so
        // a later move or move attack reads the new values.
        activity.basePosition = activity.selectedPosition;
        // attackerPoint and selectedPoint now refer to the same object, so a change made through
        // one shows through the other.
        activity.attackerPoint = activity.selectedPoint;
        FieldActivity.accessMoveCamera(activity, activity.selectedPosition);
        // Reads selectedPoint's mobility, so selectedPoint must be non-null when this button is
        // clicked.
        FieldActivity.accessFillGridPoints(activity, activity.selectedPosition, 0.001, activity.selectedPoint.getSuperiorityMobility());
        // Runs after the fill so that it draws the cells just computed for the new base.
        activity.drawGridArea();
        // Dismiss comes last, so an exception in any step above leaves the dialog open.
        dialog.dismiss();
    }
}
