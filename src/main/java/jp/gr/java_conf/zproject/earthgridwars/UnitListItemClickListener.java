/*
 * Opens the soldier details for a tapped row of the unit list, after the button sound. The row
 * position indexes the list given at construction directly, so that list must match the adapter's
 * order.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierInfo;

class UnitListItemClickListener implements AdapterView.OnItemClickListener {
    private final List<SoldierInfo> items;
    final FieldActivity activity;

    UnitListItemClickListener(FieldActivity fieldActivity, List<SoldierInfo> list) {
        activity = fieldActivity;
        items = list;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.playButtonSound();
        FieldActivity.accessShowSoldierDetails(activity, items.get(position));
    }
}
