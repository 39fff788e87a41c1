/*
 * Posted to the main thread once the nearby entries are loaded. It builds a ListDialog over
 * activity.nearbyEntries, wires the row, cancel and title-button listeners, and shows it.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.ui.ListDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.ProgressDialog;

/**
 * Main-thread part of ShowTeamListRunnable: closes the progress dialog and lists the territories
 * with their addresses.
 */
class TeamListDialogRunnable implements Runnable {
    private final ProgressDialog loading;
    final FieldActivity activity;

    TeamListDialogRunnable(FieldActivity fieldActivity, ProgressDialog progressDialog) {
        activity = fieldActivity;
        loading = progressDialog;
    }

    @Override
    public void run() {
        // The progress dialog is closed first, so it never stays over the list.
        loading.dismiss();
        ListDialog dialog = new ListDialog(activity);
        dialog.setHeaderText("領地一覧");
        // The row listener indexes this same nearbyEntries list by position, so the list must not
        // change while the dialog is open.
        dialog.setList(activity.nearbyEntries, new TeamListItemClickListener(activity, dialog));
        dialog.setOnCancelListener(new FieldDialogCancelListener(activity));
        dialog.setTitleButtonListener(new ExitClickListener(activity, dialog));
        dialog.show();
    }
}
