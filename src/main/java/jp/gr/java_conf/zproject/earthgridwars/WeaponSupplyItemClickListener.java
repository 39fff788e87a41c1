package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.WeaponInfo;

/**
 * Passes the tapped entry to the activity; items must hold WeaponInfo aligned with the rows.
 */
class WeaponSupplyItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    /**
     * Raw List: each element is cast to WeaponInfo only when tapped, so a wrong element type fails
     * at click time, not when it is added.
     */
    private final List items;

    WeaponSupplyItemClickListener(MainActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        activity.playButtonSound();
        // 項目クリック処理
        MainActivity.showWeaponGachaResult(activity, (WeaponInfo) items.get(position));
    }
}
