/*
 * Reply handler for a defense log delete request on the field screen. A successful reply is
 * ignored, and a failure's error text is shown as a toast.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

class DefenseLogDeleteCallback extends HttpResponseHandler {
    final FieldActivity activity;

    DefenseLogDeleteCallback(FieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseString) {

    }

    @Override
    public void onFailure(String error) {
        FieldActivity.accessShowToast(activity, error);
    }
}
