/*
 * Runs when the battle dialog appears on the reconnaissance screen. It plays the button sound,
 * then starts the battle info display on the held BattleDialog instead of the DialogInterface
 * passed in.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

class BattleDialogShowListener implements DialogInterface.OnShowListener {

    final AroundActivity activity;
    private final BattleDialog dialog;

    BattleDialogShowListener(final AroundActivity activity, final BattleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.playButtonSound();
        this.dialog.showBattleInfo();
    }
}
