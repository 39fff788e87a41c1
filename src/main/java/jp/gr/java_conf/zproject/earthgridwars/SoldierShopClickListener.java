/*
 * Item click handler for the soldier shop list. It plays the button sound and passes the tapped
 * row position to the activity's static gacha dialog method.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

class SoldierShopClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    SoldierShopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        activity.playButtonSound();
        // 項目クリック処理
        MainActivity.showGachaSoldierDialog(activity, position);
    }
}
