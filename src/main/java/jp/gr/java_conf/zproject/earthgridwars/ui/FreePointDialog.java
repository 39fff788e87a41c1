/*
 * Shows the dialog for an unclaimed territory, where the player picks one unit and up to three
 * weapons to place there. The constructor inflates the layout and disables the footer button.
 * populateSpinners then fills the four spinners from SOLDIER and WEAPON rows with COUNT of at
 * least 1 and attaches the selection listeners. Those listeners write the chosen ids into
 * soldierId and weapon1Id to weapon3Id, and the soldier listener enables the footer button once a
 * unit is chosen, so a handler set through setFooterButtonListener can read the fields. Each
 * spinner position maps to an id through a list whose index 0 holds 0 for the unselected entry.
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

public class FreePointDialog extends Dialog {
	/**
	 * Package-private so FreePointSoldierSelectListener can change its text and enabled state.
	 */
	Button footerButton;
	private View contentView;
	private Context context;
	/**
	 * Id of the chosen unit, 0 while the unselected entry is chosen; written by the soldier
	 * spinner listener.
	 */
	public int soldierId;
	/**
	 * Ids of the weapons chosen per slot, 0 meaning none; written by the three slot listeners.
	 */
	public int weapon1Id;
	public int weapon2Id;
	public int weapon3Id;

	/**
	 * Inflating here rather than in onCreate lets the setters and populateSpinners find views
	 * before the dialog is shown.
	 */
	public FreePointDialog(Context context) {
		// ベースクラスのコンストラクタを呼び出してダイアログ披露の準備をします
		super(context, R.style.CustomDialog);
		
		// 引数のcontextをフィールドに保持します
		this.context = context;
		
		// ダイアログのレイアウトを読み込みます
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_field_free_point, null);
		
		// contentViewからボタンのインスタンスを獲得します
		footerButton = (Button)contentView.findViewById(R.id.dialog_layout_footer_01_button);
		
		// ボタンのテキストをセットし、活性状態を初期化します
		footerButton.setText("部隊未選択");
		// The button stays disabled until a unit with a nonzero id is picked.
		footerButton.setEnabled(false);
	}

	public void setTitleButtonListener(View.OnClickListener listener) {
		// contentViewからタイトル下ボタンのインスタンスを獲得します
		Button titleButton = (Button)contentView.findViewById(R.id.dialog_layout_title_button);

		// タイトル下ボタンにリスナーをセットします
		titleButton.setOnClickListener(listener);
	}

	public void setFooterButtonListener(View.OnClickListener listener) {
		footerButton.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ダイアログのレイアウトを適用します
		setContentView(contentView);
	}

	/**
	 * Builds each adapter and a parallel id list in step, so entry i+1 comes from cursor row i.
	 * For example, unit rows with ids 5 and 9 give the id list [0, 5, 9], so choosing position 2
	 * sets soldierId to 9.
	 */
	public void populateSpinners(SQLiteDatabase soldierDatabase, SQLiteDatabase weaponDatabase) {
		// contentViewから表示対象ウィジェットのインスタンスを獲得します
		TextView	titleText			= (TextView)contentView.findViewById(R.id.dialog_layout_title_text);
		Spinner		soldierSpinner		= (Spinner)contentView.findViewById(R.id.dialog_select_soldier_spinner_soldier);
		Spinner		weapon1Spinner		= (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_01);
		Spinner		weapon2Spinner		= (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_02);
		Spinner		weapon3Spinner		= (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_03);

		// タイトルテキストをセットします
		titleText.setText("空き領地");

		// Spinnerにセットするアダプタを生成します
		ArrayAdapter<String> soldierAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item);
		// One weapon adapter is shared by all three weapon spinners, so each slot offers the same
		// choices and uses the same id list.
		ArrayAdapter<String> weaponAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item);

		// アダプタにドロップダウン時のViewの選択肢を設定します
		soldierAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		weaponAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// リストの表示対象となる部隊数を獲得します
		Cursor		soldierCursor	= soldierDatabase.query("SOLDIER", new String[]{"SOLDIER_ID", "NAME", "COUNT"}
				, "COUNT >= 1", null, null, null, null);
		int			soldierCount	= soldierCursor.getCount();

		// リストの表示対象となる武器数を獲得します
		Cursor		weaponCursor	= weaponDatabase.query("WEAPON", new String[]{"WEAPON_ID", "NAME", "COUNT"}
				, "COUNT >= 1", null, null, null, null);
		int			weaponCount		= weaponCursor.getCount();

		// リストの選択肢に対応するIDリストを生成します
		List<Integer> soldierIdList = new ArrayList<Integer>();
		List<Integer> weaponIdList = new ArrayList<Integer>();
		List<Integer> weaponStockList = new ArrayList<Integer>();

		// Spinnerにアダプタをセットします
		// soldier
		soldierAdapter.add("未選択");
		soldierIdList.add(0);
		// Reset here so ids from an earlier call do not survive a refill.
		this.soldierId = 0;

		for(int i=0; i < soldierCount; i++) {
			soldierCursor.moveToPosition(i);
			// Each label is NAME, two spaces, ×, then COUNT, for example A  × 3.
			soldierAdapter.add(soldierCursor.getString(soldierCursor.getColumnIndex("NAME")) + "  × "
					+ soldierCursor.getString(soldierCursor.getColumnIndex("COUNT")));
			soldierIdList.add(soldierCursor.getInt(soldierCursor.getColumnIndex("SOLDIER_ID")));
		}
		soldierCursor.close();
		soldierSpinner.setAdapter(soldierAdapter);
		// weapon
		weaponAdapter.add("なし");
		weaponIdList.add(0);
		weaponStockList.add(0);
		this.weapon1Id = 0;
		this.weapon2Id = 0;
		this.weapon3Id = 0;

		for(int i=0; i < weaponCount; i++) {
			weaponCursor.moveToPosition(i);
			weaponAdapter.add(weaponCursor.getString(weaponCursor.getColumnIndex("NAME")) + "  × "
					+ weaponCursor.getString(weaponCursor.getColumnIndex("COUNT")));
			weaponIdList.add(weaponCursor.getInt(weaponCursor.getColumnIndex("WEAPON_ID")));
			weaponStockList.add(weaponCursor.getInt(weaponCursor.getColumnIndex("COUNT")));
		}
		weaponCursor.close();
		weapon1Spinner.setAdapter(weaponAdapter);
		weapon2Spinner.setAdapter(weaponAdapter);
		weapon3Spinner.setAdapter(weaponAdapter);
		
		// Spinnerに選択されたときの反応をセットします
		soldierSpinner.setOnItemSelectedListener(new FreePointSoldierSelectListener(this, soldierIdList));
		weapon1Spinner.setOnItemSelectedListener(new FreePointWeaponSlot1Listener(this, weaponIdList));
		weapon2Spinner.setOnItemSelectedListener(new FreePointWeaponSlot2Listener(this, weaponIdList));
		weapon3Spinner.setOnItemSelectedListener(new FreePointWeaponSlot3Listener(this, weaponIdList));
	}
}
