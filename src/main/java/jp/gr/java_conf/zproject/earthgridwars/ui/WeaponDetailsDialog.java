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
 * @class  WeaponDetailsDialog
 * @desc   兵器詳細ダイアログ
 */
public class WeaponDetailsDialog extends Dialog {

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
    public WeaponDetailsDialog(Context context) {

        // A single inflated tree holds the weapon fields; showWeapon can fill it before show().
        super(context, R.style.CustomDialog);		// テーマを設定

        // コンテキストの設定
        this.context = context;

        // ダイアログレイアウトを読込み
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_weapon_details, null);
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

        // The listener is attached to the title button in the inflated layout; the caller decides
        // what the click does.
        button.setOnClickListener(listener);
    }

    /**
     * @method  showWeapon
     * @param   item  WeaponInfo
     * @desc    兵器詳細設定
     */
    public void showWeapon(WeaponInfo item) {

        // 要素取得
        TextView nameView = (TextView) this.rootView.findViewById(R.id.dialog_layout_weapon_text_name);
        TextView detailsView = (TextView) this.rootView.findViewById(R.id.dialog_layout_details_text);

        // テキスト設定 (全角縦線は改行に置換)
        nameView.setText(item.nameText);
        // A full-width vertical bar in detailsText becomes a newline here; a null detailsText
        // throws.
        detailsView.setText(item.detailsText.replace("｜", "\n"));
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

        // The title text is fixed at first show, after the super call and before the tree is
        // attached.
        super.onCreate(savedInstanceState);

        // ダイアログのタイトルを設定
        TextView title = (TextView) this.rootView.findViewById(R.id.dialog_layout_title_text);
        title.setText("兵器詳細");

        // Viewを適用
        setContentView(rootView);
    }
}
