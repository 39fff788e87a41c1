package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.EnemyPointDialog;

/**
 * Tells the activity the enemy-point dialog closed before dismissing it, after playing the close
 * sound.
 */
class AroundCloseListener2 implements View.OnClickListener {
    final AroundActivity activity;
    private final EnemyPointDialog dialog;

    AroundCloseListener2(AroundActivity activity, EnemyPointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.activity.playCloseSound();
        this.activity.onEnemyPointDialogClosed();
        this.dialog.dismiss();
    }
}
