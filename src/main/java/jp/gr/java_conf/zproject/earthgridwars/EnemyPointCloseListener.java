/*
 * Close button of the enemy point dialog on AroundActivity: it plays the close sound and then
 * dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.EnemyPointDialog;

class EnemyPointCloseListener implements View.OnClickListener {
    final AroundActivity activity;
    private final EnemyPointDialog dialog;

    EnemyPointCloseListener(AroundActivity activity, EnemyPointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playCloseSound();
        dialog.dismiss();
    }
}
