/*
 * Click handler that plays the close sound and dismisses the soldier list dialog. It then clears
 * the item list that the dialog shares.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierListDialog;

/**
 * Close button that closes the dialog, then empties the shared item list.
 */
class SoldierSupplyCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final SoldierListDialog dialog;
    private final List items;

    SoldierSupplyCloseListener(MainActivity activity, SoldierListDialog dialog, List items) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        activity.playCloseSound();
        // Clearing after dismissal matches the cancel path, so both ways of leaving the dialog end
        // with an empty list.
        dialog.dismiss();
        //リストビューを空に
        items.clear();
    }
}
