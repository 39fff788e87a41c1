/*
 * Handler base class whose handleMessage reads the http_post_success flag and the http_response
 * text from the message's Bundle. It then passes the text to the subclass's onSuccess or
 * onFailure.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import android.os.Handler;
import android.os.Message;

public abstract class HttpResponseHandler extends Handler {
	public abstract void onSuccess(String responseString);
	public abstract void onFailure(String responseString);
	@Override
	public void handleMessage(Message message) {
		boolean success = message.getData().getBoolean("http_post_success");
		String responseString = message.getData().get("http_response").toString();
		if (success) {
			onSuccess(responseString);
		} else {
			onFailure(responseString);
		}
	}
}
