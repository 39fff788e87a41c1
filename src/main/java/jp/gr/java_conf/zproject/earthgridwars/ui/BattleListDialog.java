/*
 * A dialog with a title text, a title button and a list of battle items, themed with
 * R.style.CustomDialog. The layout is inflated once in the constructor, so setTitleText,
 * setTitleButtonListener and setItemList can be called before the dialog is shown. onCreate then
 * installs that same view as the content. Each setter looks up its widget in the inflated view on
 * every call.
 */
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
 * 一覧表示用のダイアログボックスです。
 */
public class BattleListDialog extends Dialog {

        private Context context;
        private View contentView;

        /**
         * インスタンスを生成します。
         * @param context コンテキスト
         */
        public BattleListDialog(Context context) {
                super(context, R.style.CustomDialog);
                this.context = context;
                // The view is built here rather than in onCreate so the setters have widgets to
                // fill before show() leads to onCreate.
                contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_list, null);
        }

        /**
         * ダイアログボックスのタイトル部に配置するボタンのリスナを設定します。
         * @param listener リスナ
         */
        public void setTitleButtonListener(View.OnClickListener listener) {
                Button button = (Button)contentView.findViewById(R.id.dialog_layout_title_button);
                button.setOnClickListener(listener);
        }

        /**
         * ダイアログボックスのタイトルを設定します。
         * @param text タイトル文字列
         */
        public void setTitleText(String text) {
            TextView title = (TextView)contentView.findViewById(R.id.dialog_layout_title_text);
            title.setText(text);
        }

        /**
         * ダイアログボックスに配置するリスト項目を設定します。
         * @param listItemList 配置項目リスト
         * @param listener リスナ
         */
        public void setItemList(List listItemList, AdapterView.OnItemClickListener listener) {
                // Each call makes a new adapter, which replaces any earlier list. Rows use the
                // list_field_battle layout, and the listener receives taps on them.
                BattleListAdapter listAdapter = new BattleListAdapter(context, R.layout.list_field_battle, listItemList);
                ListView listView = (ListView) contentView.findViewById(R.id.dialog_list);
                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(listener);
        }

        /**
         * インスタンス生成直後の初期化処理を記述します。
         * @param savedInstanceState インスタンス
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // This installs the view inflated in the constructor, so anything the setters
                // already applied to it is kept.
                setContentView(contentView);
        }
}
