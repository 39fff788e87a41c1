package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.webkit.WebViewClient;

/**
 * @class  WebDialogClient
 * @desc   webDialog用client
 */
class WebDialogClient extends WebViewClient {

	/**
	 * The client keeps a reference to its dialog but overrides no WebViewClient callbacks.
	 */
	final WebDialog dialog;

	/**
     * @method  コンストラクタ
     * @param   dialog  WebDialog
     */
	public WebDialogClient(WebDialog dialog) {
		// The dialog is stored as given; nothing here checks it for null.
		this.dialog = dialog;
	}
}
