package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * @class   WeaponListDialog
 * @desc    リストダイアログ
 */
public class WeaponListDialog extends Dialog {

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
    public WeaponListDialog(Context context) {

        // This dialog shares the dialog_list layout with SoldierListDialog and differs only in the
        // adapter it builds.
        super(context, R.style.CustomDialog);		// テーマを設定

        // コンテキストの設定
        this.context = context;

        // ダイアログレイアウトを読込み
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_list, null);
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
        // A String title goes into the layout's title view, not the window title that
        // Dialog.setTitle would set.
        titleText.setText(title);
    }

    /**
     * @method  showList
     * @param   list      List
     * @param   listener  OnItemClickListener
     * @desc    兵器リスト設定
     */
    public void showList(List list, AdapterView.OnItemClickListener listener) {

        // リストadapterを生成
        WeaponListAdapter adapter = new WeaponListAdapter(this.context, R.layout.list_weapon, list);

        // リストviewを取得
        ListView listView = (ListView) this.rootView.findViewById(R.id.dialog_list);

        // リストviewにadapterを追加
        listView.setAdapter(adapter);

        // リストviewにリスナーを追加
        listView.setOnItemClickListener(listener);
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

        // The content view is set once, on the first show, from the tree built in the constructor.
        super.onCreate(savedInstanceState);

        // Viewを適用
        setContentView(rootView);
    }
}
