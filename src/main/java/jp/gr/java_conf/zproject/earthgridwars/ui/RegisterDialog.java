/*
 * Registration dialog that collects a user name and an invite code, with a header and one footer
 * button. The footer listener is the natural place to read getUserName and getInviteCode. Both
 * return the field text with leading and trailing whitespace trimmed, so an input of only spaces
 * comes back empty.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jp.gr.java_conf.zproject.earthgridwars.R;

public class RegisterDialog extends Dialog {

	private Context context;
	private View contentView;

	public RegisterDialog(Context context) {
		super(context, R.style.CustomDialog);

		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.custom_dialog_register, null);
	}

	public String getUserName() {

		// Looks up through the dialog window, not contentView, so it finds the field only after
		// onCreate has installed the layout; call it only once the dialog has been shown.
		EditText nameEdit = (EditText) findViewById(R.id.text_user_name);
		SpannableStringBuilder newText = (SpannableStringBuilder) nameEdit.getText();

		return newText.toString().trim();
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

	public String getInviteCode() {

		// Uses the same window lookup as getUserName, so it must also run after show.
		EditText codeEdit = (EditText) findViewById(R.id.text_invite_code);
		SpannableStringBuilder newText = (SpannableStringBuilder) codeEdit.getText();

		return newText.toString().trim();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
