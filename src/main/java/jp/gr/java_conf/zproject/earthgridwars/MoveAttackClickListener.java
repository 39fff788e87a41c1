package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.EnemyPointDialog;

/**
 * Move-attack button of the enemy point dialog (enemy cell in the move grid): opens the move attack
 * dialog and closes this one.
 */
class MoveAttackClickListener implements View.OnClickListener {
    private final EnemyPointDialog dialog;
    final FieldActivity activity;

    MoveAttackClickListener(FieldActivity fieldActivity, EnemyPointDialog enemyPointDialog) {
        activity = fieldActivity;
        dialog = enemyPointDialog;
    }

    /**
     * Opens the move attack dialog, then dismisses this one; no attack is sent from this click.
     */
    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        activity.showMoveAttackDialog();
        dialog.dismiss();
    }
}
