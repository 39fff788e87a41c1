/*
 * Handles a tap on a weapon list row by playing the button sound and passing that row's WeaponInfo
 * to MainActivity.showWeaponGachaResult.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import jp.gr.java_conf.zproject.earthgridwars.ui.WeaponInfo;

class WeaponListClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    WeaponListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.playButtonSound();
        // The adapter position indexes activity.weaponList directly, so the list must match the
        // order of the rows.
        MainActivity.showWeaponGachaResult(activity, (WeaponInfo) activity.weaponList.get(position));
    }
}
