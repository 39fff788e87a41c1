/*
 * Runs when the weapon supply dialog is cancelled instead of closed by its button. It plays the
 * close sound and clears the item list passed in at construction.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import java.util.List;

class WeaponSupplyCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;
    private final List items;

    WeaponSupplyCancelListener(MainActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.playCloseSound();
        //リストビューを空に
        items.clear();
    }
}
