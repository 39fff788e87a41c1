/*
 * Click handler for a SoldierListDialog's close button. It keeps the owning activity, the dialog
 * and the caller's own list, so the final clear acts on that same list object and not on a copy.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierListDialog;

/**
 * Close button for SoldierListDialog: cleanup, dismiss, and then the item list is emptied.
 */
class SoldierAcquiredCloseListener implements View.OnClickListener {

    final AroundActivity activity;
    private final SoldierListDialog dialog;
    private final List items;

    SoldierAcquiredCloseListener(final AroundActivity activity, final SoldierListDialog dialog, final List items) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        dialog.dismiss();
        // Runs after dismiss, so the rows are emptied only once the dialog is already gone.
        items.clear();
    }
}
