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
 * @class   SoldierListDialog
 * @desc    リストダイアログ
 */
public class SoldierListDialog extends Dialog {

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
    public SoldierListDialog(Context context) {

        // Views are inflated once here and reused across shows; setters write straight into this
        // tree.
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
        // This overloads Dialog.setTitle(CharSequence) with a String version that writes into the
        // layout's own title view instead of the window title.
        titleText.setText(title);
    }

    /**
     * @method  showList
     * @param   list      List
     * @param   listener  OnItemClickListener
     * @desc    部隊リスト設定
     */
    public void showList(List list, AdapterView.OnItemClickListener listener) {

        // リストadapterを生成
        SoldierListAdapter adapter = new SoldierListAdapter(this.context, R.layout.list_soldier, list);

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

        // The prebuilt root view is attached only here, so setters called earlier still take
        // effect when the dialog first appears.
        super.onCreate(savedInstanceState);

        // Viewを適用
        setContentView(rootView);
    }
}
