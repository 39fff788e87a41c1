/*
 * Takes an HTTP reply and discards it, whether it succeeds or fails, so a request can be sent with
 * no visible reaction.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

class NoopCallback extends HttpResponseHandler {
	final MainActivity activity;

	NoopCallback(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onSuccess(String response) {
		// Do nothing.
	}

	@Override
	public void onFailure(String error) {
		// Do nothing.
	}
}
