/*
 * Close button of the battle dialog on the reconnaissance screen. It plays the close sound, stops
 * and frees any battle music, restarts the background music if it is stopped, refreshes the map,
 * then dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

class BattleDialogCloseListener implements View.OnClickListener {

    final AroundActivity activity;
    private final BattleDialog dialog;
    private final String soldierId;

    BattleDialogCloseListener(final AroundActivity activity, final BattleDialog dialog, final String soldierId) {
        this.activity = activity;
        this.dialog = dialog;
        this.soldierId = soldierId;
    }

    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        // After release the player cannot be used again, so the field is set to null. This lets
        // the next null check here or in the cancel listener skip it.
        if (activity.battleBgm != null) {
            activity.battleBgm.stop();
            activity.battleBgm.release();
            activity.battleBgm = null;
        }
        if (!activity.aroundBgm.isPlaying()) {
            activity.aroundBgm.start();
        }
        activity.refreshMap();
        dialog.dismiss();
        // The gained soldier is shown only after this dialog is dismissed, and never for "0".
        if (!soldierId.equals("0")) {
            AroundActivity.accessShowSoldierAcquiredDialog(activity, soldierId);
        }
    }
}
