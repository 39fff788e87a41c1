package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

/**
 * On cancel, stops any playing clip, brings background music back and may then show the
 * gained soldier (soldierId).
 */
class BattleDialogCancelListener implements DialogInterface.OnCancelListener {

    final AroundActivity activity;
    private final BattleDialog dialog;
    private final String soldierId;

    /**
     * soldierId is the gained soldier's id, or "0" when none was gained.
     */
    BattleDialogCancelListener(final AroundActivity activity, final BattleDialog dialog, final String soldierId) {
        this.activity = activity;
        this.dialog = dialog;
        this.soldierId = soldierId;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The close sound plays first, before the music swap.
        activity.playCloseSound();
        // Stop, release and clear, in that order, so a released player is never left referenced.
        if (activity.battleBgm != null) {
            activity.battleBgm.stop();
            activity.battleBgm.release();
            activity.battleBgm = null;
        }
        // Start bgm only when it is not already playing; a second start call is avoided.
        if (!activity.aroundBgm.isPlaying()) {
            activity.aroundBgm.start();
        }
        // The map is redrawn before the dismiss so the new state shows when the dialog goes away.
        activity.refreshMap();
        dialog.dismiss();
        // The soldierId "0" means no soldier was gained; any other soldierId is shown after the dismiss.
        if (!soldierId.equals("0")) {
            AroundActivity.accessShowSoldierAcquiredDialog(activity, soldierId);
        }
    }
}
