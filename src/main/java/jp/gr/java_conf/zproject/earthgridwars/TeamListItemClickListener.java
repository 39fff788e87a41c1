/*
 * Row-click handler for the territory ListDialog: plays the button sound, closes the list, and
 * centres the camera on the tapped entry's latLng.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import jp.gr.java_conf.zproject.earthgridwars.ui.ListDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.NearbyEntry;

/**
 * Moves the map to the tapped territory of the list and closes the list.
 */
class TeamListItemClickListener implements AdapterView.OnItemClickListener {
    private final ListDialog dialog;
    final FieldActivity activity;

    TeamListItemClickListener(FieldActivity fieldActivity, ListDialog listDialog) {
        activity = fieldActivity;
        dialog = listDialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.playButtonSound();
        dialog.dismiss();
        // The row position indexes activity.nearbyEntries directly, the list given to setList, so
        // row i is entry i. An element that is not a NearbyEntry makes the cast throw.
        FieldActivity.accessMoveCamera(activity, ((NearbyEntry) activity.nearbyEntries.get(position)).latLng);
    }
}
