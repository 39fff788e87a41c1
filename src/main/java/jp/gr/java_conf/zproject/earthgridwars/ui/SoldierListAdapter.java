package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * @class  SoldierListAdapter
 * @desc   部隊リスト用アダプタ
 */
public class SoldierListAdapter extends ArrayAdapter {

	/**
	 * Resource 0 goes to super and layoutResId is kept here, so getView must inflate every row
	 * itself.
	 */
	private LayoutInflater inflater;

	private int layoutResId;

	/**
	 * @method  コンストラクタ
	 * @param   context    コンテキスト
	 * @param   layoutResId レイアウトID
	 * @param   list       List リスト
	 */
	public SoldierListAdapter(Context context, int layoutResId, List list) {

		// 継承元のコンストラクタ呼び出し
		super(context, 0, list);

		// レイアウトインフレータを取得
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// レイアウトIDを保持
		this.layoutResId = layoutResId;
	}

	/**
	 * @method  getView
	 * @param   position	 int
	 * @param   convertView View
	 * @param   parent	  ViewGroup
	 * @desc	各line個別表示の生成
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each new row caches its three views in a holder; recycled rows fetch that holder from
		// the tag.
		SoldierListViewHolder holder = null;
		View view = convertView;

		if (convertView == null) {

			// 表示レイアウトを生成
			view = inflater.inflate(layoutResId, parent, false);

			// ホルダに表示要素を保持
			holder = new SoldierListViewHolder(this);

			// ビューのキャッシュ
			holder.nameView = (TextView) view.findViewById(R.id.text_list_soldier_name);
			// These ids must exist in the layout passed in; a missing one leaves a null that fails
			// at setText.
			holder.countView = (TextView) view.findViewById(R.id.text_list_soldier_count);
			holder.iconView = (ImageView) view.findViewById(R.id.image_list_soldier_icon);

			// Without this tag the else branch would cast null and fail on the next field access.
			view.setTag(holder);

		// 再利用時はholderを取得
		} else {
			holder = (SoldierListViewHolder)view.getTag();
		}

		// 表示データを取得
		SoldierInfo item = (SoldierInfo)getItem(position);

		// ビューのデータ入力
		holder.nameView.setText(item.nameText);
		// The list must hold SoldierInfo items; anything else fails the cast above.
		holder.countView.setText(item.countText);
		// The icon is reset on every bind so a recycled row never keeps the previous soldier's
		// image.
		holder.iconView.setImageResource(item.iconResId);

		return view;
	}
}
