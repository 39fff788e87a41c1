package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

/**
 * Shows the fetched defence log in the history list; failures show the error text.
 */
class DefenseLogFetchCallback extends HttpResponseHandler {
    final FieldActivity activity;

    DefenseLogFetchCallback(FieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseString) {
        // The raw response string is handed over unparsed, so accessShowHistory must accept the
        // body as the server sent it.
        FieldActivity.accessShowHistory(activity, responseString);
    }

    @Override
    public void onFailure(String error) {
        FieldActivity.accessShowToast(activity, error);
    }
}
