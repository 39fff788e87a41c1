package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierInfo;

/**
 * List item handler that opens the soldier info for the tapped row.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final AroundActivity activity;
    private final List items;

    ItemClickListener(final AroundActivity activity, final List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        activity.prepareDialog();
        // The row index i must match the order of items; the cast fails unless the element is a
        // SoldierInfo.
        AroundActivity.showSoldierInfo(activity, (SoldierInfo) items.get(i));
    }
}
