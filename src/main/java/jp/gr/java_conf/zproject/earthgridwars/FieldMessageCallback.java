package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

/**
 * Shows the response body as a message dialog; failures show the error text.
 */
class FieldMessageCallback extends HttpResponseHandler {
    final FieldActivity activity;

    FieldMessageCallback(FieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseString) {
        FieldActivity.accessShowHistory(activity, responseString);
    }

    @Override
    public void onFailure(String error) {
        FieldActivity.accessShowToast(activity, error);
    }
}
