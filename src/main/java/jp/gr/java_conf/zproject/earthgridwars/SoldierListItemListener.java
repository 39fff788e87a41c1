package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierInfo;

/**
 * List item handler that opens the soldier info for the tapped row.
 */
class SoldierListItemListener implements AdapterView.OnItemClickListener {

    final AroundActivity activity;
    private final List items;

    SoldierListItemListener(final AroundActivity activity, final List items) {
        this.activity = activity;
        // The list is stored by reference, so any later change by its owner is seen on the next
        // click.
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.playButtonSound();
        // The row index position must match the order of items; the cast fails unless the element is a
        // SoldierInfo.
        AroundActivity.accessShowSoldierDetailsDialog(activity, (SoldierInfo) items.get(position));
    }
}
