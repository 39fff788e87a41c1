package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.WeaponListDialog;

/**
 * Close button that closes the weapon list and empties its shared backing list.
 */
class WeaponSupplyCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final WeaponListDialog dialog;
    /**
     * Stored as passed, so clear() empties the caller's own list.
     */
    private final List items;

    WeaponSupplyCloseListener(MainActivity activity, WeaponListDialog dialog, List items) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // Dismissing does not fire the dialog's cancel listener, so this path must clear the list
        // itself.
        activity.playCloseSound();
        //ダイアログを閉じる
        dialog.dismiss();
        //リストビューを空に
        items.clear();
    }
}
