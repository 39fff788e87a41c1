package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * @class  TutorialDialog
 * @desc   チュートリアルダイアログ
 */
public class TutorialDialog extends Dialog {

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
    public TutorialDialog(Context context) {

        // Inflated without a parent so the message, title and footer can be set before show()
        // attaches the tree.
        super(context, R.style.CustomDialog);		// テーマを設定

        // コンテキストの設定
        this.context = context;

        // ダイアログレイアウトを読込み
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.custom_dialog_tutorial, null);
	}

	//
	// フックメソッド
	//

    /**
     * @method  playMessageAnimation
     * @desc    メッセージアニメーション生成
     */
    public void playMessageAnimation() {

        // メッセージビュー取得
        TextView textView = (TextView) this.rootView.findViewById(R.id.custom_dialog_text);

        // アニメーションを生成
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.tutorial_message);

        // メッセージを表示
        textView.startAnimation(animation);
    }

    /**
     * @method  setFooterButtonListener
     * @param   listener  OnClickListener
	 * @desc    フッタ設定
     */
    public void setFooterButtonListener(View.OnClickListener listener) {

        // フッタのボタンを取得
        Button footerButton = (Button) this.rootView.findViewById(R.id.dialog_layout_footer_01_button);

        // ボタンにリスナーを設定
        footerButton.setOnClickListener(listener);
    }

    /**
     * @method  setTitle
     * @param   title  string
     * @desc    タイトル設定
     */
    public void setTitle(String title) {

        // タイトルのテキストを取得、設定
        TextView titleText = (TextView) this.rootView.findViewById(R.id.dialog_layout_title_text);
        // A String argument picks this overload, which fills the layout's title view rather than
        // the window title.
        titleText.setText(title);
    }

    /**
     * @method  setFooterButtonText
     * @param   caption  string
     * @desc    フッタ設定
     */
    public void setFooterButtonText(String caption) {

        // フッタのボタンを取得
        Button footerButton = (Button) this.rootView.findViewById(R.id.dialog_layout_footer_01_button);

        // ボタンにラベルを設定
        footerButton.setText(caption);
    }

    /**
     * @method  setMessage
     * @param   message  string
     * @desc    メッセージ設定
     */
    public void setMessage(String message) {

        // メッセージのテキストを取得、設定
        TextView msg = (TextView) this.rootView.findViewById(R.id.custom_dialog_text);
        // The animation view and this text view share one id, so an animation plays on whatever
        // message is set at that moment.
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

        // The root view is attached on the first show; every later show reuses the same views and
        // their current text.
        super.onCreate(savedInstanceState);

        // Viewを適用
        setContentView(rootView);
    }
}
