/*
 * Lets the player pick a unit to reinforce. loadSoldiers reads units with at least one member from
 * the SOLDIER table into a spinner. SoldierSpinnerListener then writes the chosen unit's id into
 * selectedSoldierId and toggles the footer button. The button starts disabled and stays so while
 * the placeholder is selected, so the footer listener fires only with a real unit chosen. Call
 * loadSoldiers before showing the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.R;

public class SoldierRecoveryDialog extends Dialog {

	private Context context;
	private View contentView;
	/**
	 * Package-private so that SoldierSpinnerListener can change its text and enabled state.
	 */
	Button footerButton;

	/**
	 * 0 means no unit is chosen; it is set by loadSoldiers and by the spinner listener.
	 */
	public int selectedSoldierId;

	public SoldierRecoveryDialog(Context context) {
		super(context, R.style.CustomDialog);

		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_recovery, null);

		footerButton = (Button) contentView
				.findViewById(R.id.dialog_layout_footer_01_button);

		// The button starts in its not-selected state because the spinner begins on the
		// placeholder.
		footerButton.setText("部隊未選択");

		footerButton.setEnabled(false);

	}

	public void loadSoldiers(SQLiteDatabase db) {

		TextView titleText = (TextView) contentView
				.findViewById(R.id.dialog_layout_title_text);
		Spinner spinner = (Spinner) contentView
				.findViewById(R.id.dialog_select_soldier_spinner_soldier);

		titleText.setText("増員用部隊選択");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// No order by, so the spinner lists rows in whatever order SQLite returns them.
		Cursor soldierCursor = db.query("SOLDIER", // table
				new String[] { "SOLDIER_ID", "NAME", "COUNT" }, // column
				"COUNT >= 1", // where
				null, // where args.
				null, // group by
				null, // having
				null); // order by

		int soldierCount = soldierCursor.getCount();

		List<Integer> soldierIdList = new ArrayList<Integer>();

		// Slot 0 is a placeholder with id 0, keeping adapter positions and soldierIdList indexes aligned
		// for the listener.
		adapter.add("未選択");
		soldierIdList.add(0);

		// Reset on every load so that an id from an earlier load cannot survive.
		selectedSoldierId = 0;

		for (int i = 0; i < soldierCount; i++) {
			soldierCursor.moveToPosition(i);
			// The label is the name, two spaces, a multiplication sign and the count. For example,
			// the first row with NAME A, COUNT 3 and SOLDIER_ID 7 adds "A  × 3" at position 1 and
			// id 7 at index 1.
			adapter.add((soldierCursor.getString(soldierCursor.getColumnIndex("NAME"))) + "  × "
					+ soldierCursor.getString(soldierCursor.getColumnIndex("COUNT")));

			soldierIdList.add(soldierCursor.getInt(soldierCursor.getColumnIndex("SOLDIER_ID")));
		}

		spinner.setAdapter(adapter);
		// Closed once every row has been copied into the adapter and the id list, which hold
		// everything the spinner needs afterwards.
		soldierCursor.close();

		spinner.setOnItemSelectedListener(new SoldierSpinnerListener(this, soldierIdList));

	}

	public void setTitleButtonListener(View.OnClickListener onClickListener) {
		Button button = (Button) contentView
				.findViewById(R.id.dialog_layout_title_button);
		button.setOnClickListener(onClickListener);
	}

	public void setFooterButtonListener(View.OnClickListener onClickListener) {
		footerButton.setOnClickListener(onClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
