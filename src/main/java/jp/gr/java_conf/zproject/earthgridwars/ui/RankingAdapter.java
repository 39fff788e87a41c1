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
 * @class  RankingAdapter
 * @desc   ランキングリスト用アダプタ
 */
public class RankingAdapter extends ArrayAdapter {

	/**
	 * The inflater and layout id are kept so getView can build rows from the caller's layout
	 * rather than the super resource.
	 */
	private LayoutInflater inflater;

	private int layoutResId;

	/**
	 * @method  コンストラクタ
	 * @param   context    コンテキスト
	 * @param   layoutResId レイアウトID
	 * @param   list       List リスト
	 */
	public RankingAdapter(Context context, int layoutResId, List list) {

		// 継承元のコンストラクタ呼び出し
		super(context, 0, list);

		// レイアウトインフレータを取得
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// レイアウトIDを保持
		this.layoutResId = layoutResId;
	}

	/**
	 * @method  getView
	 * @param   position  int
	 * @param   convertView View
	 * @param   parent  ViewGroup
	 * @desc    各line個別表示の生成
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder pattern means each row looks up its views once, when the row is first
		// inflated.
		RankingViewHolder holder = null;
		View view = convertView;

		// A null convertView means no row is available for recycling, so a new row is inflated and
		// tagged with its holder.
		if (convertView == null) {

			// リスト用レイアウトを生成、表示要素の保持(holder)
			view = inflater.inflate(layoutResId, parent, false);
			holder = new RankingViewHolder(this);

			// ビューのキャッシュ
			holder.rankView = (TextView) view.findViewById(R.id.text_list_ranking_rank);
			holder.nameView = (TextView) view.findViewById(R.id.text_list_ranking_name);
			holder.countView = (TextView) view.findViewById(R.id.text_list_ranking_count);

			// The tag holds the holder; recycled rows depend on this to skip findViewById.
			view.setTag(holder);

		// 再利用時はholderを取得
		} else {
			// A recycled row must come from this adapter, otherwise this cast fails.
			holder = (RankingViewHolder)view.getTag();
		}

		// 表示データを取得
        RankingListItem item = (RankingListItem)getItem(position);

		// ビューのデータ入力
		holder.rankView.setText(item.rankText);
		// All three fields are overwritten on every call, so a recycled row shows none of its
		// earlier data.
		holder.nameView.setText(item.nameText);
		holder.countView.setText(item.countText);

		return view;
	}
}
