/*
 * Close button of the weapon gacha dialog on MainActivity: it plays the close sound, then
 * dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.GachaDialog;

class GachaWeaponCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final GachaDialog dialog;

    GachaWeaponCloseListener(MainActivity activity, GachaDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playCloseSound();
        dialog.dismiss();
    }
}
