/*
 * Item click handler for the weapon shop list. It plays the button sound and passes the tapped row
 * position to the activity's static gacha dialog method.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

class WeaponShopClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    WeaponShopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        activity.playButtonSound();
        // 項目クリック処理
        MainActivity.showGachaWeaponDialog(activity, position);
    }
}
