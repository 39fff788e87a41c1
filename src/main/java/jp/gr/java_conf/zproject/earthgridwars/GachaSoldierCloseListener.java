/*
 * Close button of the soldier gacha dialog on MainActivity: it plays the close sound and then
 * dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.GachaDialog;

class GachaSoldierCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final GachaDialog dialog;

    GachaSoldierCloseListener(MainActivity activity, GachaDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playCloseSound();
        //ダイアログを閉じる
        dialog.dismiss();
    }
}
