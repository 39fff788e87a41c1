package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

/**
 * Shows the response body in the own rank dialog; failures become a toast.
 */
class MyRankCallback extends HttpResponseHandler {
	final MainActivity activity;

	MyRankCallback(MainActivity parent) {
		this.activity = parent;
	}

	/**
	 * The response is passed on unparsed, so showMyRankDialog receives the raw body.
	 */
	@Override
	public void onSuccess(String response) {
		MainActivity.showMyRankDialog(activity, response);
	}

	@Override
	public void onFailure(String error) {
		MainActivity.showToast(activity, error);
	}
}
