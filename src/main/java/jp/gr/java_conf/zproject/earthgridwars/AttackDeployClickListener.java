package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.EnemyPointDialog;

/**
 * Deploy-attack button of the enemy point dialog: opens the deploy attack dialog and closes this one.
 */
class AttackDeployClickListener implements View.OnClickListener {
    private final EnemyPointDialog dialog;
    final FieldActivity activity;

    AttackDeployClickListener(FieldActivity fieldActivity, EnemyPointDialog enemyPointDialog) {
        activity = fieldActivity;
        dialog = enemyPointDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // The deploy dialog is opened before this one is dismissed.
        activity.showAttackDeployDialog();
        dialog.dismiss();
    }
}
