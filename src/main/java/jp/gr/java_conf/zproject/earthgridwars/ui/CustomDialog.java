package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * @class   CustomDialog
 * @desc    カスタムボタン対応ダイアログ
 */
public class CustomDialog extends Dialog {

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
    public CustomDialog(Context context) {

        // The layout is inflated once here; title, footer and message setters write into it before
        // or after show().
        super(context, R.style.CustomDialog);		// テーマを設定

        // コンテキストの設定
        this.context = context;

        // ダイアログレイアウトを読込み
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.custom_dialog, null);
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
        // A String argument picks this method over Dialog.setTitle(CharSequence); the window title
        // is left unchanged.
        titleText.setText(title);
    }

    /**
     * @method  setFooterButton
     * @param   caption  ボタンラベル
     * @param   listener ボタンリスナー
     * @desc    フッタ設定
     */
    public void setFooterButton(String caption, View.OnClickListener listener) {

        // フッタのボタンを取得
        Button footerButton = (Button) this.rootView.findViewById(R.id.dialog_layout_footer_01_button);

        // ボタンにラベルとリスナーを設定
        footerButton.setText(caption);
        // The caption and listener are set together so the footer button never carries a label
        // without an action.
        footerButton.setOnClickListener(listener);
    }

    /**
     * @method  setMessage
     * @param   message  string
     * @desc    メッセージ設定
     */
    public void setMessage(String message) {

        // メッセージのテキストを取得、設定
        TextView msg = (TextView) this.rootView.findViewById(R.id.custom_dialog_text);
        // This replaces the message text in the custom layout; there is no window message to
        // clear.
        msg.setText(message);
    }

	//
	// ダイアログ表示イベント
	//

    /**
     * On create
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The inflated tree is attached on the first show, so earlier setter calls are already in
        // place when it appears.
        super.onCreate(savedInstanceState);

        // Viewを適用
        setContentView(rootView);
    }
}
