/*
 * Sends a URL-encoded form POST on a worker thread and hands the outcome to a Handler on the UI
 * thread. Callers queue fields with addParam, then call execute. onPreExecute optionally shows a
 * progress dialog and creates the StatusResponseHandler. doInBackground runs sendRequest, and that
 * handler writes the body or an error message straight into this task's response and error fields.
 * onPostExecute builds a Message whose Bundle carries "http_post_success" and "http_response",
 * then sends it to the handler.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.ProgressDialog;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpPostTask extends AsyncTask<Void, Void, Void> {
	private String charset = "UTF-8";

	/**
	 * These fields are package-private so that StatusResponseHandler can fill them on the worker
	 * thread. deliverResult reads them afterwards on the UI thread.
	 */
	String responseCharset = "UTF-8";
	private Activity activity = null;
	private String url = null;
	private Handler handler = null;
	private List<NameValuePair> params = null;
	private ResponseHandler<Void> responseHandler = null;
	String response = null;
	String error = null;
	private ProgressDialog progressDialog = null;
	private boolean showProgress = false;
	
	/// コンストラクタ - AsyncTaskの初期化を代行する
	public HttpPostTask(Activity _activity, String _url, HttpResponseHandler _handler, boolean _showProgressDialog) {
		activity = _activity;
		url = _url;
		// The HttpResponseHandler is stored in a Handler field, so it must be a Handler subclass.
		handler = _handler;
		showProgress = _showProgressDialog;
		// The list starts empty and is read in the background, so addParam must be called before
		// execute.
		params = new ArrayList<NameValuePair>();
	}
	
	/// 通信実行メソッド:ワーカスレッド
	protected Void sendRequest(Void... values) {
		/* リクエストの設定 */
		URI uri = null;
		try {
    		uri = new URI(url);
    	} catch(URISyntaxException e) {
    		e.printStackTrace();
    		// Each early return leaves error set and response null, so deliverResult reports
    		// failure with code 101, 102 or 103 to tell the failing step apart.
    		error = "予期せぬエラーが発生しました。ERROR:101";
    		return null;
    	}
    	
    	HttpPost request = new HttpPost(uri); //POSTメソッド
		
		try {
			request.setEntity(new UrlEncodedFormEntity(params, charset));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			error = "予期せぬエラーが発生しました。ERROR:102";
			return null;
		}
		
		/* HTTPクライアントの設定 */
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		// responseHandler was created in onPreExecute. It sets response on status 200 and sets
		// error otherwise. Exceptions thrown by the client overwrite error with the messages
		// below.
		try {
			/* POSTリクエスト実行 */
			httpClient.execute(request, responseHandler);
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			error = "予期せぬエラーが発生しました。ERROR:103";
			
		} catch (IOException e) {
			e.printStackTrace();
			error = "通信エラーが発生しました。電波状況の良い所で再試行してください。";
			
		}
		
		/* 後片付け */
		httpClient.getConnectionManager().shutdown();
		
		// The client is shut down after both success and caught exceptions, because those catch
		// blocks don't return.
		return null;
	}
	
	/// パラーメータ設定メソッド
	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}
	
	/// 結果配信メソッド:UIスレッド
	protected void deliverResult(Void result) {
		// progressDialog is only created when showProgress is true, so the same flag guards its
		// dismissal.
		if(showProgress)
			progressDialog.dismiss();
		
		Message msg = new Message();
		Bundle data = new Bundle();
		// error takes precedence over response. For example, a 404 leaves response null and error
		// set to code 104, so success is reported as false.
		if(error != null) {
			/* 何らかのエラー */
			data.putBoolean("http_post_success", false);
			data.putString("http_response", error);
		} else {
			data.putBoolean("http_post_success", true);
			data.putString("http_response", response);
		}
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/** 通信処理をワーカスレッドで実行 */
	@Override
	protected Void doInBackground(Void... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}

	/** 事前処理 */
	@Override
	protected void onPreExecute() {
		//プログレスダイアログ
		if(showProgress) {
			progressDialog = new ProgressDialog(activity, "通信中…");
			progressDialog.show();
		}
		
		// This is created on the UI thread before doInBackground runs, so it is ready when
		// sendRequest executes.
		responseHandler = new StatusResponseHandler(this);
	}
}
