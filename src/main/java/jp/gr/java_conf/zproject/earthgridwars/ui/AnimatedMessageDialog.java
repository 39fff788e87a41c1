/*
 * Custom-styled dialog that inflates its message layout once in the constructor and keeps it in
 * contentView. The setters and playMessageAnimation can therefore fill in text, listeners and an
 * animation before the dialog is shown. onCreate then installs that same view as the window
 * content, so whatever the setters wrote is what appears.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import jp.gr.java_conf.zproject.earthgridwars.R;

public class AnimatedMessageDialog extends Dialog {

	private Context context;
	private View contentView;

	public AnimatedMessageDialog(Context context) {
		super(context, R.style.CustomDialog);

		this.context = context;

		// Inflated with a null parent, so the layout's root has no parent layout params until
		// onCreate attaches it to the dialog window.
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.custom_dialog_review, null);
	}

	/**
	 * Loads the message animation and starts it on the same custom_dialog_text view that
	 * setMessage writes, so the animated text is whatever setMessage last set.
	 */
	public void playMessageAnimation() {

		TextView dialogText = (TextView) contentView
				.findViewById(R.id.custom_dialog_text);

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.tutorial_message);
		dialogText.startAnimation(animation);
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
