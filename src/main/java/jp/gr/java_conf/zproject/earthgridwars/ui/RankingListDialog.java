/*
 * setList plugs the caller's RankingListItem rows, wrapped with the list_ranking row layout, and
 * the caller's click listener into the list view. setHeaderText and setTitleButtonListener fill
 * the title bar. The layout is inflated once in the constructor and installed as window content in
 * onCreate, so the setters may run before show.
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
 * Dialog listing RankingListItem rows through RankingAdapter, inside the dialog_list layout also used
 * by ListDialog.
 */
public class RankingListDialog extends Dialog {

	private Context context;
	private View contentView;

	public RankingListDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_list,
				null);
	}

	public void setTitleButtonListener(View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_title_button);
		button.setOnClickListener(onClickListener);
	}

	public void setHeaderText(String text) {
		TextView titleText = (TextView) contentView
				.findViewById(R.id.dialog_layout_title_text);
		titleText.setText(text);
	}

	public void setList(List<RankingListItem> list,
			AdapterView.OnItemClickListener listener) {

		// A new adapter is built per call, so calling setList again replaces the rows rather than
		// appending to them.
		RankingAdapter rankingListAdapter = new RankingAdapter(context,
				R.layout.list_ranking, list);

		// Uses R.id.dialog_list, the id shared with ListDialog's layout.
		ListView listView = (ListView) contentView.findViewById(R.id.dialog_list);
		listView.setAdapter(rankingListAdapter);
		listView.setOnItemClickListener(listener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
