/*
 * Shows one soldier's name, details, strength and defense in an AlertDialog with the CustomDialog
 * theme. The layout is inflated in the constructor, so setTitleButtonListener and showSoldier can
 * fill it before the dialog is shown. onCreate then sets the fixed title and attaches the layout
 * as the content.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * @class  SoldierDetailsDialog
 * @desc   部隊詳細ダイアログ
 */
public class SoldierDetailsDialog extends AlertDialog {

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
    public SoldierDetailsDialog(Context context) {

        super(context, R.style.CustomDialog);		// テーマを設定

        // コンテキストの設定
        this.context = context;

        // ダイアログレイアウトを読込み
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_soldier_details, null);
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

        button.setOnClickListener(listener);
    }

    /**
     * @method  showSoldier
     * @param   soldier SoldierInfo
     * @desc    部隊詳細設定
     */
    public void showSoldier(SoldierInfo soldier) {

        // 要素取得
        TextView nameView = (TextView) this.rootView.findViewById(R.id.dialog_layout_soldier_text_name);
        // The views are looked up on every call, so calling showSoldier again replaces the
        // displayed soldier.
        TextView detailsView = (TextView) this.rootView.findViewById(R.id.dialog_layout_details_text);
        TextView strengthView = (TextView) this.rootView.findViewById(R.id.dialog_layout_soldier_text_strength);
        TextView defenseView = (TextView) this.rootView.findViewById(R.id.dialog_layout_soldier_text_defense);

        // テキスト設定 (全角縦線は改行に置換)
        nameView.setText(soldier.nameText);
        // A details text of "A｜B" shows as two lines. detailsText must not be null, since replace
        // is called on it directly.
        detailsView.setText(soldier.detailsText.replace("｜", "\n"));
        strengthView.setText(soldier.strengthText);
        defenseView.setText(soldier.defenseText);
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

        // Calling setContentView after super.onCreate puts the prefilled rootView in place of the
        // AlertDialog's own content.
        super.onCreate(savedInstanceState);

        // ダイアログのタイトルを設定
        TextView title = (TextView) this.rootView.findViewById(R.id.dialog_layout_title_text);
        // The title is fixed text set each time the dialog is created, so unlike the other dialogs
        // this class has no title setter.
        title.setText("部隊詳細");

        // Viewを適用
        setContentView(rootView);
    }
}
