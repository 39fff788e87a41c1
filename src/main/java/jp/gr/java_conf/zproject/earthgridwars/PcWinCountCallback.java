/*
 * Handles an HTTP reply: on success the raw response body goes to the activity's ranking list
 * dialog under the heading 対PC勝利数, and on failure the error text appears as a toast.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

class PcWinCountCallback extends HttpResponseHandler {
	final MainActivity activity;

	PcWinCountCallback(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onSuccess(String response) {
		activity.showRankingListDialog(response, "対PC勝利数");
	}

	@Override
	public void onFailure(String error) {
		MainActivity.showToast(activity, error);
	}
}
