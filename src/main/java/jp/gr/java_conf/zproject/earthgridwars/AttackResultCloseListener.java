package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

/**
 * Button twin of AttackResultCancelListener; both must stay in step so closing by button or by back
 * behaves the same.
 */
class AttackResultCloseListener implements View.OnClickListener {
    private final BattleDialog dialog;
    private final String soldierId;
    final FieldActivity activity;

    AttackResultCloseListener(FieldActivity fieldActivity, BattleDialog battleDialog, String id) {
        activity = fieldActivity;
        dialog = battleDialog;
        soldierId = id;
    }

    /**
     * Keeps the same order as AttackResultCancelListener: sound, music swap, redraw, dismiss,
     * soldier list.
     */
    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        // Released and nulled so a second close cannot touch a released player.
        if (activity.battleMusic != null) {
            activity.battleMusic.stop();
            activity.battleMusic.release();
            activity.battleMusic = null;
        }
        // Field music is started only when stopped.
        if (!activity.fieldMusic.isPlaying()) {
            activity.fieldMusic.start();
        }
        activity.refreshMap();
        dialog.dismiss();
        // "0" means no soldier was gained; any other id is passed on after the dialog is gone.
        if (!soldierId.equals("0")) {
            FieldActivity.accessShowSoldierList(activity, soldierId);
        }
    }
}
