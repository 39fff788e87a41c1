package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.FreePointDialog;

/**
 * OK button of the free point dialog: deploys the chosen soldier and three weapon ids on the cell.
 */
class FreePointSelectListener implements View.OnClickListener {
    private final FreePointDialog dialog;
    final FieldActivity activity;

    FreePointSelectListener(FieldActivity fieldActivity, FreePointDialog freePointDialog) {
        activity = fieldActivity;
        dialog = freePointDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // Ids are read as the dialog holds them at click time; String.valueOf turns 0 into "0",
        // the value the dispose handlers skip as an empty weapon slot.
        FieldActivity.accessSendDispose(activity, String.valueOf(dialog.soldierId),
                String.valueOf(dialog.weapon1Id),
                String.valueOf(dialog.weapon2Id),
                String.valueOf(dialog.weapon3Id));
        // The dismiss follows the request, so the ids are read before the dialog closes.
        dialog.dismiss();
    }
}
