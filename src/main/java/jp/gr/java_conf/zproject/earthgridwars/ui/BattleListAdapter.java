/*
 * Binds a list of BattleListItem objects to rows inflated from a given layout, putting each item's
 * address and date-time strings into two text views. When the list view passes in a recycled row,
 * getView reuses it. It reads the text views from the holder stored in the row's tag instead of
 * searching the layout again.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * 一覧画面と一覧項目の対応をとるためのアダプタクラスです。
 */
public class BattleListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private int layoutResId;


    /**
     * レイアウトを設定します。
     * @param context コンテキスト
     * @param layoutResId 表示レイアウトのID
     * @param objects 表示項目のリスト
     */
    public BattleListAdapter(
            Context context,
            int layoutResId,
            List objects) {

        // Resource 0 is passed because getView inflates layoutResId itself and never relies on
        // ArrayAdapter's own row inflation.
        super(context, 0, objects);

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;
    }

    /**
     * 指定した位置のViewを取得します。
     * @param position 位置
     * @param cachedView 既に保持しているView（null時は新規生成）
     * @param parent 親ビュー
     * @return 表示アイテム用のView
     */
    @Override
    public View getView(int position, View cachedView, ViewGroup parent) {
        BattleListViewHolder holder;

        // A null row means this position has no recycled view. The row is inflated with
        // attachToRoot false because the ListView adds the row to itself.
        if (null == cachedView) {
            cachedView = inflater.inflate(layoutResId, parent, false);

            // ViewHolderを作り、プロパティに代入
            holder = new BattleListViewHolder(this);
            holder.primaryText = (TextView) cachedView
                    .findViewById(R.id.list_field_battle_address);
            holder.secondaryText = (TextView) cachedView
                    .findViewById(R.id.list_field_battle_datetime);

            // インスタンス、Viewに紐づけする
            cachedView.setTag(holder);
        } else {
            // This assumes every recycled row came from the branch above, which always stores a
            // BattleListViewHolder as the tag.
            holder = (BattleListViewHolder) cachedView.getTag();
        }

        // Each element must be a BattleListItem; any other type fails this cast with
        // ClassCastException.
        BattleListItem item = (BattleListItem) getItem(position);
        holder.primaryText.setText(item.address);
        holder.secondaryText.setText(item.dateTime);

        return cachedView;
    }
}
