/*
 * Dialog for buying a supply item. setGachaData writes the item's name, its cost and the player's
 * points into the layout, and fills a spinner with the quantities 1 to points / cost. The chosen
 * quantity is kept as a string in selectedValue, which GachaSpinnerListener overwrites on each
 * spinner selection and the caller reads. setFooterButton checks selectedValue when it runs, so
 * calling it after setGachaData lets an affordable purchase keep the button enabled.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import jp.gr.java_conf.zproject.earthgridwars.R;

public class GachaDialog extends Dialog {

	private Context context;
	private View contentView;

	/**
	 * Starts at "0", the value that setFooterButton treats as nothing to buy.
	 */
	public String selectedValue = "0";

	public GachaDialog(Context context) {
		super(context, R.style.CustomDialog);

		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_gacha, null);
	}

	public void setTitleButtonListener(View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_title_button);
		button.setOnClickListener(onClickListener);
	}

	public void setFooterButton(String text, View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_footer_01_button);
		button.setText(text);
		button.setOnClickListener(onClickListener);
		// Checked once, at call time: if setGachaData has not run yet, the initial "0" disables
		// the button.
		if (selectedValue.equals("0")) {
			button.setEnabled(false);
		}
	}

	public void setGachaData(SupplyItem gacha, int point) {

		Spinner spinner = (Spinner) contentView
				.findViewById(R.id.dialog_select_gacha_spinner);

		TextView titleText = (TextView) contentView
				.findViewById(R.id.dialog_layout_title_text);
		TextView maxPointText = (TextView) contentView
				.findViewById(R.id.dialog_gacha_text_point_max);
		TextView gachaPointText = (TextView) contentView
				.findViewById(R.id.dialog_gacha_text_point);
		titleText.setText(gacha.name + " 補給");
		maxPointText.setText(point + "");
		gachaPointText.setText(gacha.cost + "");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Integer division drops the remainder: 250 points at cost 100 gives 2, so the spinner
		// offers "1" and "2", while 50 points gives 0.
		int affordableCount = point / gacha.cost;

		if (affordableCount != 0) {
			for (int i = 1; i <= affordableCount; i++) {
				adapter.add(i + "");
			}
			selectedValue = "1";
		} else {
			// With nothing affordable, the spinner holds the single entry "0", which matches the
			// disabled-button value.
			adapter.add(0 + "");
			selectedValue = "0";
		}

		spinner.setAdapter(adapter);
		// Hands this dialog to the listener so that each selection writes back into selectedValue.
		spinner.setOnItemSelectedListener(new GachaSpinnerListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
