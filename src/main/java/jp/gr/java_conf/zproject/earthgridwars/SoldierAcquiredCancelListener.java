/*
 * Cancel handler for a dialog: plays the close sound, then empties the list it was given, so any
 * other holder of that same list object sees it empty afterwards.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import java.util.List;

class SoldierAcquiredCancelListener implements DialogInterface.OnCancelListener {

    final AroundActivity activity;
    private final List items;

    SoldierAcquiredCancelListener(final AroundActivity activity, final List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.playCloseSound();
        items.clear();
    }
}
