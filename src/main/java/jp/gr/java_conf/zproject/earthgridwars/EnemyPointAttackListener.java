package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.EnemyPointDialog;

/**
 * Attack button of the enemy-point dialog: plays the close sound, opens the deploy-attack dialog
 * and dismisses this one.
 */
class EnemyPointAttackListener implements View.OnClickListener {
    final AroundActivity activity;
    private final EnemyPointDialog dialog;

    EnemyPointAttackListener(AroundActivity activity, EnemyPointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The close sound is used here rather than the button sound, even though this button leads
        // on to another dialog.
        this.activity.playCloseSound();
        this.activity.showDeployAttackDialog();
        this.dialog.dismiss();
    }
}
