/*
 * Builds a dialog that shows the custom_progress_dialog layout with a message. Unlike the other
 * dialogs here, it fills the text and sets the content view entirely in the constructor.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * @class  ProgressDialog
 * @desc   プログレスダイアログ
 */
public class ProgressDialog extends Dialog {

    /**
     * @var  context  コンテキスト
     */
    private Context context;

	/**
     * @method  コンストラクタ
     * @desc    プログレス＋メッセージの生成
     */
    public ProgressDialog(Context context, String message) {

        // Uses the ProgressCustomDialog theme instead of the CustomDialog theme the other dialogs
        // use.
        super(context, R.style.ProgressCustomDialog);		// テーマを設定

        // コンテキストの設定
        this.context = context;

        // ダイアログレイアウトを読込み
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.custom_progress_dialog, null);

        // メッセージ設定
        TextView textView = (TextView) rootView.findViewById(R.id.custom_progress_dialog_text);
        // The inflated layout is kept only in a local variable, so this message is set once, at
        // construction.
        textView.setText(message);

        // Viewを適用
        setContentView(rootView);
	}
}
