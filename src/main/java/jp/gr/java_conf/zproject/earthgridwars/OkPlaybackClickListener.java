package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

/**
 * Same teardown as the cancel listener, run from the OK button; the two must stay in step.
 */
class OkPlaybackClickListener implements View.OnClickListener {

    final AroundActivity activity;
    private final BattleDialog dialog;
    private final String code;

    OkPlaybackClickListener(final AroundActivity activity, final BattleDialog dialog, final String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        activity.closeDialogs();
        // The player is released and nulled so a later check sees no current player.
        if (activity.currentPlayer != null) {
            activity.currentPlayer.stop();
            activity.currentPlayer.release();
            activity.currentPlayer = null;
        }
        if (!activity.bgmPlayer.isPlaying()) {
            activity.bgmPlayer.start();
        }
        activity.resumeBgm();
        dialog.dismiss();
        // Playback of the next code starts only after this dialog is dismissed, and never for "0".
        if (!code.equals("0")) {
            AroundActivity.startPlayback(activity, code);
        }
    }
}
