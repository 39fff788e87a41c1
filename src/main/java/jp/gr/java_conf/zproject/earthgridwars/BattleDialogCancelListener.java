package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

/**
 * On cancel, stops any playing clip, brings background music back and may start playback of
 * another code.
 */
class BattleDialogCancelListener implements DialogInterface.OnCancelListener {

    final AroundActivity activity;
    private final BattleDialog dialog;
    private final String code;

    BattleDialogCancelListener(final AroundActivity activity, final BattleDialog dialog, final String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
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
        activity.refreshMap();
        dialog.dismiss();
        // The code "0" means no follow-up playback; any other code is played after the dismiss.
        if (!code.equals("0")) {
            AroundActivity.accessShowSoldierAcquiredDialog(activity, code);
        }
    }
}
