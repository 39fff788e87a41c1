/*
 * Handles a tap on a soldier list row by playing the button sound and passing that row's
 * SoldierInfo to MainActivity.showSoldierGachaResult.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierInfo;

class SoldierListClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    SoldierListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.playButtonSound();
        // The adapter position indexes activity.soldierList directly, so that list must hold the
        // rows in the same order as the adapter.
        MainActivity.showSoldierGachaResult(activity, (SoldierInfo) activity.soldierList.get(position));
    }
}
