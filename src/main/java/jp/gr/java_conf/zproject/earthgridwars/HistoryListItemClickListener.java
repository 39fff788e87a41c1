/*
 * Click handler for BattleListDialog rows that maps the tapped position back to
 * FieldActivity.battleLogs and opens that entry's battle result.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleListDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.BattleListItem;

/**
 * Replays the tapped defence log entry in the battle result dialog and closes the list.
 */
class HistoryListItemClickListener implements AdapterView.OnItemClickListener {
    private final BattleListDialog dialog;
    final FieldActivity activity;

    HistoryListItemClickListener(FieldActivity fieldActivity, BattleListDialog battleListDialog) {
        activity = fieldActivity;
        dialog = battleListDialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.playButtonSound();
        // position indexes battleLogs directly, so the shown list must be backed by that same list
        // in the same order.
        BattleListItem item = (BattleListItem) activity.battleLogs.get(position);
        // The list is dismissed before the result is built, so it stays closed even when building
        // the result throws.
        dialog.dismiss();
        // A JSONException only prints its stack trace; the player sees no message.
        try {
            FieldActivity.accessShowBattleResultDialog(activity, item.id, item.battleLog, item.latLng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
