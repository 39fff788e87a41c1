/*
 * Maps an HTTP reply onto its HttpPostTask's fields. Status 200 reads the body, using
 * task.responseCharset, into task.response. A 404 sets error code 104, and any other status sets a
 * restart message. It always returns null, because results travel only through the task.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class StatusResponseHandler implements ResponseHandler<Void> {
	final HttpPostTask task;
    
	StatusResponseHandler(HttpPostTask _task) {
    	task = _task;
    }

	public Void parseResponse(HttpResponse response) throws IOException {
    	switch (response.getStatusLine().getStatusCode()) {
		case HttpStatus.SC_OK:// 正常
			task.response = EntityUtils.toString(
					response.getEntity(), task.responseCharset);
			break;
			
		case HttpStatus.SC_NOT_FOUND:
			task.error = "予期せぬエラーが発生しました。ERROR:104";
			break;
			
		default:
			task.error = "通信エラーが発生しました。アプリを再起動してください。";
		}
    	return null;
    }
    
    /**
     * httpClient.execute calls this. An IOException from reading the body propagates to
     * sendRequest, which records a network error.
     */
    public Void handleResponse(HttpResponse response) throws IOException {
    	return parseResponse(response);
    }
}
