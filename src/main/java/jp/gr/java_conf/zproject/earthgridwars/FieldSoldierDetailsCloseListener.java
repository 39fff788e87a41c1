/*
 * Close button of the soldier details dialog opened from the field: it plays the close sound and
 * dismisses the dialog, with no other effect on the activity.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierDetailsDialog;

class FieldSoldierDetailsCloseListener implements View.OnClickListener {
    private final SoldierDetailsDialog dialog;
    final FieldActivity activity;

    FieldSoldierDetailsCloseListener(FieldActivity fieldActivity, SoldierDetailsDialog soldierDetailsDialog) {
        activity = fieldActivity;
        dialog = soldierDetailsDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        dialog.dismiss();
    }
}
