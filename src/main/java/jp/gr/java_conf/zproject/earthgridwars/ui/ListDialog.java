/*
 * Dialog that shows a list of NearbyEntry items in a list view, with a header and a title-bar
 * button. setList wraps the list in a FieldDomainAdapter using the list_field_domain row layout
 * and attaches the caller's click listener, which receives the clicked position. The view is built
 * in the constructor and installed by onCreate, so all setters may run before show.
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

public class ListDialog extends Dialog {

	private Context context;
	private View contentView;

	public ListDialog(Context context) {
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

	public void setList(List<NearbyEntry> list,
			AdapterView.OnItemClickListener listener) {

		// Each call builds a new adapter, replacing any list set earlier rather than adding to it.
		FieldDomainAdapter listAdapter = new FieldDomainAdapter(context,
				R.layout.list_field_domain, list);

		ListView listView = (ListView) contentView.findViewById(R.id.dialog_list);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(listener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
