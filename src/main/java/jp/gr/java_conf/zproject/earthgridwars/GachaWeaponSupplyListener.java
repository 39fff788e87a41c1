/*
 * Supply button for one entry of MainActivity's weapon gacha list. It looks up the SupplyItem at a
 * fixed index, sends its id with the dialog's selected value through requestGachaWeapon, and
 * closes the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.GachaDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.SupplyItem;

class GachaWeaponSupplyListener implements View.OnClickListener {
    final MainActivity activity;
    /**
     * Position in gachaWeaponList, fixed at construction.
     */
    private final int index;
    private final GachaDialog dialog;

    GachaWeaponSupplyListener(MainActivity activity, int index, GachaDialog dialog) {
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playButtonSound();
        // index must be within gachaWeaponList, and the list elements must be SupplyItem.
        activity.requestGachaWeapon(((SupplyItem) activity.gachaWeaponList.get(index)).id, dialog.selectedValue);
        dialog.dismiss();
    }
}
