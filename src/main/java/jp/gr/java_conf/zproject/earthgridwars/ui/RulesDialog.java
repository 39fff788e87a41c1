/*
 * Read-only rules dialog. The constructor inflates the rules layout, setHeaderText and
 * setFooterButton fill the header and the one footer button, and onCreate installs the prepared
 * view as window content. Both setters can therefore run before show. Unlike InfoDialog, it has no
 * title-bar button setter.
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

public class RulesDialog extends Dialog {

	private Context context;
	private View contentView;

	public RulesDialog(Context context) {
		super(context, R.style.CustomDialog);

		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.custom_dialog_rules, null);
	}

	public void setHeaderText(String text) {
		TextView headerText = (TextView) contentView
				.findViewById(R.id.dialog_layout_title_text);
		headerText.setText(text);
	}

	public void setFooterButton(String text,
			View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_footer_01_button);
		button.setText(text);
		button.setOnClickListener(onClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
