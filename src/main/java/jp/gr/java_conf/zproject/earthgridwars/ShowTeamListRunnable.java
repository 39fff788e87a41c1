package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.ui.ProgressDialog;

/**
 * Looks up the addresses of the player's territories off the main thread, then has the list shown
 * on it.
 */
class ShowTeamListRunnable implements Runnable {
    private final ProgressDialog loading;
    final FieldActivity activity;

    ShowTeamListRunnable(FieldActivity fieldActivity, ProgressDialog progressDialog) {
        activity = fieldActivity;
        loading = progressDialog;
    }

    @Override
    public void run() {
        activity.loadNearbyEntries();
        // This is posted only after loadNearbyEntries returns, so the dialog reads the filled
        // nearbyEntries list.
        activity.handler.post(new TeamListDialogRunnable(activity, loading));
    }
}
