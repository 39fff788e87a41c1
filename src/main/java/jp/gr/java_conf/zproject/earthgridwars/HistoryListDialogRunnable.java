/*
 * Replaces the loading indicator with a list dialog titled 防衛履歴 over the activity's battleLogs,
 * and wires item taps, cancel and the title close button to their listeners.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleListDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.ProgressDialog;

/**
 * Main-thread part of ShowHistoryRunnable: closes the progress dialog and lists the defence log.
 */
class HistoryListDialogRunnable implements Runnable {
    private final ProgressDialog loading;
    final FieldActivity activity;

    HistoryListDialogRunnable(FieldActivity fieldActivity, ProgressDialog progressDialog) {
        activity = fieldActivity;
        loading = progressDialog;
    }

    @Override
    public void run() {
        // Dismissed first, so the progress indicator is gone before the list appears.
        loading.dismiss();
        BattleListDialog dialog = new BattleListDialog(activity);
        dialog.setTitleText("防衛履歴");
        // Passing battleLogs itself ties each list position to that list, which
        // HistoryListItemClickListener reads by position.
        dialog.setItemList(activity.battleLogs, new HistoryListItemClickListener(activity, dialog));
        dialog.setOnCancelListener(new FieldDialogCancelListener(activity));
        dialog.setTitleButtonListener(new ExitClickListener(activity, dialog));
        dialog.show();
    }
}
