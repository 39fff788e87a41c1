/*
 * HTTP response handler that passes the whole success body to MainActivity.showUserRankDialog and
 * shows any error text as a toast.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

class UserRankingCallback extends HttpResponseHandler {
	final MainActivity activity;

	UserRankingCallback(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onSuccess(String response) {
		MainActivity.showUserRankDialog(activity, response);
	}

	@Override
	public void onFailure(String error) {
		MainActivity.showToast(activity, error);
	}
}
