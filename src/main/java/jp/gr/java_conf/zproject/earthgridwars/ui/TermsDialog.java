/*
 * Terms-of-use dialog whose header text is fixed in the constructor right after its layout is
 * inflated, so the caller only wires the title-bar button. onCreate installs the prepared view as
 * window content. setTitleButtonListener works on the retained view, so it may be called before or
 * after show.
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

public class TermsDialog extends Dialog {

	private Context context;
	private View contentView;

	public TermsDialog(Context context) {
		super(context, R.style.CustomDialog);

		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.custom_dialog_rules_confirm, null);

		TextView headerText = (TextView) contentView
				.findViewById(R.id.dialog_layout_title_text);
		headerText.setText("利用規約");
	}

	public void setTitleButtonListener(View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_title_button);
		button.setOnClickListener(onClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
