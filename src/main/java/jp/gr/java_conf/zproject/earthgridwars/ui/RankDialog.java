/*
 * Dialog that shows a ranking read from a JSON string, with a title-bar button. Its setRankData
 * matches MyRankDialog's, but it uses the dialog_rank layout and has no footer buttons. The layout
 * is inflated in the constructor, so setRankData can fill it before show, and onCreate installs
 * it.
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

public class RankDialog extends Dialog {

	private Context context;
	private View contentView;

	public RankDialog(Context context) {
		super(context, R.style.CustomDialog);

		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_rank, null);
	}

	public void setTitleButtonListener(View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_title_button);
		button.setOnClickListener(onClickListener);
	}

	/**
	 * Throws JSONException if rankStr does not parse as an object or lacks one of "un", "fr", "wr"
	 * or "nr"; the title is written first, so a missing later key leaves a partly filled dialog.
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

		// The "un" value is followed by a fixed suffix; each value is read with getString and
		// shown as text.
		titleText.setText(jsonObject.getString("un") + "の順位");
		fieldCountText.setText(jsonObject.getString("fr"));
		winCountText.setText(jsonObject.getString("wr"));
		npcCountText.setText(jsonObject.getString("nr"));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
