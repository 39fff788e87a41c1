/*
 * Item click handler for the soldier supply list that sends the entry at the tapped position to
 * the activity's result method. The items list must hold SoldierInfo objects in row order,
 * otherwise the cast or the index lookup throws.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierInfo;

class SoldierSupplyItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    private final List items;

    SoldierSupplyItemClickListener(MainActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        activity.playButtonSound();
        // 項目クリック処理
        MainActivity.showSoldierGachaResult(activity, (SoldierInfo) items.get(position));
    }
}
