/*
 * Handles an HTTP reply: on success the raw response body goes to the activity's ranking list
 * dialog under the heading 対NPC勝利数, and on failure the error text appears as a toast.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

class NpcWinCountCallback extends HttpResponseHandler {
	final MainActivity activity;

	NpcWinCountCallback(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onSuccess(String response) {
		activity.showRankingListDialog(response, "対NPC勝利数");
	}

	@Override
	public void onFailure(String error) {
		MainActivity.showToast(activity, error);
	}
}
