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
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        activity.playButtonSound();
        // The row index i must match the order of items; the cast fails unless the element is a
        // SoldierInfo.
        AroundActivity.accessShowSoldierDetailsDialog(activity, (SoldierInfo) items.get(i));
    }
}
