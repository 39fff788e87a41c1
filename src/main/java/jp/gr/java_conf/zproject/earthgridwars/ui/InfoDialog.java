/*
 * Custom-styled information dialog with a header, message text, a title-bar button and one footer
 * button. The layout is inflated once in the constructor, so every setter can be called before the
 * dialog is shown, and onCreate then makes that prepared view the window content. Each setter
 * looks its view up again by id rather than caching it, and a later call overwrites the earlier
 * text or listener.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.gr.java_conf.zproject.earthgridwars.R;

public class InfoDialog extends Dialog {

	private Context context;
	private View contentView;

	public InfoDialog(Context context) {
		super(context, R.style.CustomDialog);

		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.custom_dialog_info, null);
	}

	public void setTitleButtonListener(View.OnClickListener onClickListener) {
		Button titleButton = (Button) contentView
				.findViewById(R.id.dialog_layout_title_button);
		titleButton.setOnClickListener(onClickListener);
	}

	public void setHeaderText(String text) {
		TextView headerText = (TextView) contentView
				.findViewById(R.id.dialog_layout_title_text);
		headerText.setText(text);
	}

	public void setFooterButton(String text, View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_footer_01_button);
		button.setText(text);
		button.setOnClickListener(onClickListener);
	}

	public void setMessage(String text) {
		TextView dialogText = (TextView) contentView
				.findViewById(R.id.custom_dialog_text);
		dialogText.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
