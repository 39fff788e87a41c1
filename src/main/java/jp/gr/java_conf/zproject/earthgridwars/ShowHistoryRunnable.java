package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.ui.ProgressDialog;

/**
 * Reads the defence log (addresses included) off the main thread, then has the list shown on it.
 */
class ShowHistoryRunnable implements Runnable {
    private final String log;
    private final ProgressDialog loading;
    final FieldActivity activity;

    ShowHistoryRunnable(FieldActivity fieldActivity, String defenseLog, ProgressDialog progressDialog) {
        activity = fieldActivity;
        log = defenseLog;
        loading = progressDialog;
    }

    @Override
    public void run() {
        FieldActivity.accessHandleDefenseLog(activity, log);
        // UI work belongs on the main thread, so the dialog is posted through the handler after
        // the log has been processed.
        activity.handler.post(new HistoryListDialogRunnable(activity, loading));
    }
}
