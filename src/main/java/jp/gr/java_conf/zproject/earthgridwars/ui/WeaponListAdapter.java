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
 * @class  WeaponListAdapter
 * @desc   武器リスト用アダプタ
 */
public class WeaponListAdapter extends ArrayAdapter {

	/**
	 * getView inflates rows from this layout id, not from the resource 0 handed to super.
	 */
	private LayoutInflater inflater;

	private int layoutResId;

	/**
	 * @method  コンストラクタ
	 * @param   context    コンテキスト
	 * @param   layoutResId レイアウトID
	 * @param   list       List リスト
	 */
	public WeaponListAdapter(Context context, int layoutResId, List list) {

		// 継承元のコンストラクタ呼び出し
		super(context, 0, list);

		// レイアウトインフレータを取得
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// レイアウトIDを保持
		this.layoutResId = layoutResId;
	}

	/**
	 * @method  getView
	 * @param   position    int
	 * @param   convertView View
	 * @param   parent      ViewGroup
	 * @desc    各line個別表示の生成
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views are looked up once per inflated row and reused through the tag holder.
		WeaponListViewHolder holder = null;
		View view = convertView;

		if (convertView == null) {

			// リスト用レイアウトを生成、表示要素の保持(holder)
			view = inflater.inflate(layoutResId, parent, false);

			// The holder is created only for new rows; recycled rows reuse the one set by setTag
			// below.
			holder = new WeaponListViewHolder(this);

			// ビューのキャッシュ
			holder.nameView = (TextView) view.findViewById(R.id.text_list_weapon_name);
			holder.countView = (TextView) view.findViewById(R.id.text_list_weapon_count);

			// The tag links a row to its holder for later reuse.
			view.setTag(holder);

		// 再利用時はholderを取得
		} else {
			holder = (WeaponListViewHolder)view.getTag();
		}

		// 表示データを取得
		WeaponInfo item = (WeaponInfo)getItem(position);

		// ビューのデータ入力
		holder.nameView.setText(item.nameText);
		// Both texts are rewritten on each bind, so a reused row holds only the current item.
		holder.countView.setText(item.countText);

		return view;
	}
}
