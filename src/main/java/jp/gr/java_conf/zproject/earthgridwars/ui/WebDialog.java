package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * @class   WebDialog
 * @desc    カスタムWebダイアログ
 */
public class WebDialog extends Dialog {

    /**
     * @var  webView  webView
     */
    private WebView webView;

    /**
     * @var  context  コンテキスト
     */
    private Context context;

    /**
     * @var  rootView  ルートビュー
     */
    private View rootView;

	/**
     * @method  コンストラクタ
     * @desc    ダイアログの生成
     */
    public WebDialog(Context context) {

        // The WebView is not looked up until loadPage runs, so the webView field stays null until
        // then.
        super(context, R.style.CustomDialog);		// テーマを設定

        // コンテキストの設定
        this.context = context;

        // ダイアログレイアウトを読込み
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.custom_dialog_web, null);
	}

	//
	// フックメソッド
	//

    /**
     * @method  setTitleButtonListener
     * @param   listener  OnClickListener
	 * @desc    タイトルボタン設定
     */
    public void setTitleButtonListener(View.OnClickListener listener) {

        // タイトルのボタンを取得
        Button button = (Button) this.rootView.findViewById(R.id.dialog_layout_title_button);

        // ボタンにリスナーを設定
        button.setOnClickListener(listener);
    }

    /**
     * @method  setTitle
     * @param   title  string
     * @desc    タイトル設定
     */
    public void setTitle(String title) {

        // タイトルのテキストを取得、設定
        TextView titleText = (TextView) this.rootView.findViewById(R.id.dialog_layout_title_text);
        // Called with a String, this writes into the layout's title view rather than the window
        // title.
        titleText.setText(title);
    }

    /**
     * @method  loadPage
     * @param   url  string
     * @desc    設定url読込み
     */
	public void loadPage(String url) {

		// webview取得
	    this.webView = (WebView) this.rootView.findViewById(R.id.webView);

		// 各種設定
		this.webView.setVerticalScrollbarOverlay(true);
		// With wide viewport and overview mode, pages that declare a wide layout are zoomed out to
		// fit the dialog width.
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		// setPluginState is deprecated on newer platforms, where this call has no effect.
		this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Giving the WebView a client keeps followed links inside this WebView instead of handing
		// them to another app.
		this.webView.setWebViewClient(new WebDialogClient(this));

		// javascript設定
		this.webView.getSettings().setJavaScriptEnabled(true);
		// DOM storage is turned on together with JavaScript for pages that use localStorage.
		this.webView.getSettings().setDomStorageEnabled(true);

		// cache対応
		this.webView.clearCache(true);

		// webView読込み
		this.webView.loadUrl(url);
	}

	//
	// ダイアログ表示イベント
	//

    /**
     * On create
     *
     * @param  savedInstanceState  Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Viewを適用
        setContentView(rootView);
    }
}
