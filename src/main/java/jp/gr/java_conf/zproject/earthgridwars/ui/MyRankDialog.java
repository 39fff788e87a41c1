/*
 * Dialog showing one player's ranking parsed from a JSON string, with a title-bar button and three
 * footer buttons that each get their own text and listener. setRankData reads the keys "un", "fr",
 * "wr" and "nr" and writes them into the title and three count fields. Parsing happens before any
 * text is written, so malformed JSON leaves every field untouched. A missing key throws only after
 * the fields before it have been set.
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyRankDialog extends Dialog {

	private Context context;
	private View contentView;

	public MyRankDialog(Context context) {
		super(context, R.style.CustomDialog);

		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_my_rank, null);
	}

	public void setTitleButtonListener(View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_title_button);
		button.setOnClickListener(onClickListener);
	}

	/**
	 * Throws JSONException when rankStr is not a JSON object or lacks one of the four keys, so
	 * callers must catch it.
	 */
	public void setRankData(String rankStr) throws JSONException {

		TextView titleText = (TextView) contentView
				.findViewById(R.id.dialog_layout_title_text);
		TextView fieldCountText = (TextView) contentView
				.findViewById(R.id.dialog_rank_text_field);
		TextView winCountText = (TextView) contentView
				.findViewById(R.id.dialog_rank_text_win);
		TextView npcCountText = (TextView) contentView
				.findViewById(R.id.dialog_rank_text_npc);

		// JSONデータを解析する
		JSONObject jsonObject = new JSONObject(rankStr);

		// Example: {"un":"A","fr":"3","wr":"1","nr":"7"} gives the title "A" followed by a fixed
		// suffix, and the three fields 3, 1 and 7.
		titleText.setText(jsonObject.getString("un") + "の順位");
		fieldCountText.setText(jsonObject.getString("fr"));
		winCountText.setText(jsonObject.getString("wr"));
		npcCountText.setText(jsonObject.getString("nr"));

	}

	/**
	 * The three footer setters differ only in which button id they target.
	 */
	public void setLeftButton(String text, View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_footer_03_button_left);
		button.setText(text);
		button.setOnClickListener(onClickListener);
	}

	public void setCenterButton(String text, View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_footer_03_button_center);
		button.setText(text);
		button.setOnClickListener(onClickListener);
	}

	public void setRightButton(String text, View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_footer_03_button_right);
		button.setText(text);
		button.setOnClickListener(onClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
