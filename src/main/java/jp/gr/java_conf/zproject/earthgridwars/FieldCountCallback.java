/*
 * Handles an HTTP reply: on success the raw response body goes to the activity's ranking list
 * dialog under the heading 領地数, and on failure the error text appears as a toast.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

class FieldCountCallback extends HttpResponseHandler {
	final MainActivity activity;

	FieldCountCallback(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onSuccess(String response) {
		activity.showRankingListDialog(response, "領地数");
	}

	@Override
	public void onFailure(String error) {
		MainActivity.showToast(activity, error);
	}
}
