/*
 * Shows a dialog for changing the three weapons equipped on a territory. populateWeaponSpinners
 * builds one adapter and one id list per slot from the WEAPON table and the point's current weapon
 * ids, then attaches one selection listener per slot. Those listeners write the chosen ids into
 * weapon1Id to weapon3Id, where 0 means no change, and update the footer button. The footer
 * handler set through setFooterButtonListener reads those fields, which hold 0 until a listener
 * sets them.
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
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

public class WeaponChangeDialog extends Dialog {
	/**
	 * Package-private so the slot listeners can change its text and enabled state.
	 */
	Button footerButton;
	private View contentView;
	private Context context;
	/**
	 * Chosen weapon id per slot; 0 belongs to the first spinner entry and means keep the current
	 * weapon or stay empty.
	 */
	public int weapon1Id;
	public int weapon2Id;
	public int weapon3Id;

	public WeaponChangeDialog(Context context) {
		// ベースクラスのコンストラクタを呼び出してダイアログ披露の準備をします
		super(context, R.style.CustomDialog);
		
		// 引数のcontextをフィールドに保持します
		this.context = context;
		
		// ダイアログのレイアウトを読み込みます
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_weapon_change, null);
		
		// contentViewからボタンのインスタンスを獲得します
		footerButton = (Button)contentView.findViewById(R.id.dialog_layout_footer_01_button);
		
		// ボタンのテキストをセットし、活性状態を初期化します
		footerButton.setText("変更無し");
		// Disabled until a slot listener records a nonzero id.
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
	 * Each slot list starts with an entry mapped to id 0: なし when the slot is empty, otherwise
	 * 変更無し with the equipped weapon's name. Owned weapons, those with COUNT of at least 1, follow,
	 * skipping the one already equipped in that slot.
	 */
	public void populateWeaponSpinners(MapPoint mapPoint, SQLiteDatabase weaponDatabase) {
		// contentViewから表示対象ウィジェットのインスタンスを獲得します
		TextView	titleText			= (TextView)contentView.findViewById(R.id.dialog_layout_title_text);
		Spinner		weapon1Spinner		= (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_01);
		Spinner		weapon2Spinner		= (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_02);
		Spinner		weapon3Spinner		= (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_03);

		// タイトルテキストをセットします
		titleText.setText("兵器変更");

		// Spinnerにセットするアダプタを生成します
		ArrayAdapter<String> weapon1Adapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item);
		ArrayAdapter<String> weapon2Adapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item);
		// Separate adapters are needed because each slot's list leaves out a different equipped
		// weapon.
		ArrayAdapter<String> weapon3Adapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item);

		// アダプタにドロップダウン時のViewの選択肢を設定します
		weapon1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		weapon2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		weapon3Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// リストの表示対象となる全武器を獲得します
		Cursor	allWeaponCursor	= weaponDatabase.query("WEAPON", new String[]{"WEAPON_ID", "NAME", "COUNT"}
				, null, null, null, null, null);

		// リストの表示対象となる保有武器数を獲得します
		Cursor		ownWeaponCursor	= weaponDatabase.query("WEAPON", new String[]{"WEAPON_ID", "NAME", "COUNT"}
				, "COUNT >= 1", null, null, null, null);
		int			allWeaponCount		= allWeaponCursor.getCount();
		int			ownWeaponCount		= ownWeaponCursor.getCount();

		// リストの選択肢に対応するIDリストを生成します
		List<Integer> weapon1IdList = new ArrayList<Integer>();
		List<Integer> weapon2IdList = new ArrayList<Integer>();
		List<Integer> weapon3IdList = new ArrayList<Integer>();

		// Index 0 of each id list matches the first adapter entry, whichever label that entry
		// gets.
		weapon1IdList.add(0);
		weapon2IdList.add(0);
		weapon3IdList.add(0);
		// Reset so ids from an earlier call are not kept.
		this.weapon1Id = 0;
		this.weapon2Id = 0;
		this.weapon3Id = 0;

		// Compared as strings because WEAPON_ID is read back with getString; an id of 7 becomes
		// the text 7, and 0 marks an empty slot.
		String id1Str = String.valueOf(mapPoint.getWeapon1Id());
		if (id1Str.equals("0")) {
			weapon1Adapter.add("なし");
			for(int i=0; i < ownWeaponCount; i++) {
				ownWeaponCursor.moveToPosition(i);
				weapon1Adapter.add(ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("NAME")) + "  × "
						+ ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("COUNT")));
				weapon1IdList.add(ownWeaponCursor.getInt(ownWeaponCursor.getColumnIndex("WEAPON_ID")));
			}
		} else {
			// Spinnerに現在装備中の武器を追加します
			for(int i=0; i < allWeaponCount; i++) {
				allWeaponCursor.moveToPosition(i);
				if (id1Str.equals(allWeaponCursor.getString(allWeaponCursor.getColumnIndex("WEAPON_ID")))) {
					// 変更無しテキストを表示します
					weapon1Adapter.add("変更無し【" + allWeaponCursor.getString(allWeaponCursor.getColumnIndex("NAME")) + "】");
				}
			}
			// Spinnerに残存する保有武器を表示します
			for(int i=0; i < ownWeaponCount; i++) {
				ownWeaponCursor.moveToPosition(i);
				// For equipped id 7 and owned ids 3, 7 and 9, the entries are the 変更無し label, then
				// weapons 3 and 9, giving the id list [0, 3, 9].
				if (!id1Str.equals(ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("WEAPON_ID")))) {
					// 所持している装備中以外の武器を順次表示していきます
					weapon1Adapter.add(ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("NAME")) + "  × "
							+ ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("COUNT")));
					weapon1IdList.add(ownWeaponCursor.getInt(ownWeaponCursor.getColumnIndex("WEAPON_ID")));
				}
			}
		}
		weapon1Spinner.setAdapter(weapon1Adapter);

		// Built the same way as slot 1 but independently, so one owned weapon can be offered in
		// several slots.
		String id2Str = String.valueOf(mapPoint.getWeapon2Id());
		if (id2Str.equals("0")) {
			weapon2Adapter.add("なし");
			for(int i=0; i < ownWeaponCount; i++) {
				ownWeaponCursor.moveToPosition(i);
				weapon2Adapter.add(ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("NAME")) + "  × "
						+ ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("COUNT")));
				weapon2IdList.add(ownWeaponCursor.getInt(ownWeaponCursor.getColumnIndex("WEAPON_ID")));
			}
		} else {
			// Spinnerに現在装備中の武器を追加します
			for(int i=0; i < allWeaponCount; i++) {
				allWeaponCursor.moveToPosition(i);
				if (id2Str.equals(allWeaponCursor.getString(allWeaponCursor.getColumnIndex("WEAPON_ID")))) {
					// 変更無しテキストを表示します
					weapon2Adapter.add("変更無し【" + allWeaponCursor.getString(allWeaponCursor.getColumnIndex("NAME")) + "】");
				}
			}
			// Spinnerに残存する保有武器を表示します
			for(int i=0; i < ownWeaponCount; i++) {
				ownWeaponCursor.moveToPosition(i);
				if (!id2Str.equals(ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("WEAPON_ID")))) {
					// 所持している装備中以外の武器を順次表示していきます
					weapon2Adapter.add(ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("NAME")) + "  × "
							+ ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("COUNT")));
					weapon2IdList.add(ownWeaponCursor.getInt(ownWeaponCursor.getColumnIndex("WEAPON_ID")));
				}
			}
		}
		weapon2Spinner.setAdapter(weapon2Adapter);

		String id3Str = String.valueOf(mapPoint.getWeapon3Id());
		if (id3Str.equals("0")) {
			weapon3Adapter.add("なし");
			for(int i=0; i < ownWeaponCount; i++) {
				ownWeaponCursor.moveToPosition(i);
				weapon3Adapter.add(ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("NAME")) + "  × "
						+ ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("COUNT")));
				weapon3IdList.add(ownWeaponCursor.getInt(ownWeaponCursor.getColumnIndex("WEAPON_ID")));
			}
		} else {
			// Spinnerに現在装備中の武器を追加します
			for(int i=0; i < allWeaponCount; i++) {
				allWeaponCursor.moveToPosition(i);
				if (id3Str.equals(allWeaponCursor.getString(allWeaponCursor.getColumnIndex("WEAPON_ID")))) {
					// 変更無しテキストを表示します
					weapon3Adapter.add("変更無し【" + allWeaponCursor.getString(allWeaponCursor.getColumnIndex("NAME")) + "】");
				}
			}
			// Spinnerに残存する保有武器を表示します
			for(int i=0; i < ownWeaponCount; i++) {
				ownWeaponCursor.moveToPosition(i);
				if (!id3Str.equals(ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("WEAPON_ID")))) {
					// 所持している装備中以外の武器を順次表示していきます
					weapon3Adapter.add(ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("NAME")) + "  × "
							+ ownWeaponCursor.getString(ownWeaponCursor.getColumnIndex("COUNT")));
					weapon3IdList.add(ownWeaponCursor.getInt(ownWeaponCursor.getColumnIndex("WEAPON_ID")));
				}
			}
		}
		weapon3Spinner.setAdapter(weapon3Adapter);
		// Closed only after all three slots are built, since each slot rereads both cursors.
		allWeaponCursor.close();
		ownWeaponCursor.close();

		// Spinnerに選択されたときの反応をセットします
		weapon1Spinner.setOnItemSelectedListener(new WeaponChange1SelectListener(this, weapon1IdList));
		weapon2Spinner.setOnItemSelectedListener(new WeaponChange2SelectListener(this, weapon2IdList));
		weapon3Spinner.setOnItemSelectedListener(new WeaponChange3SelectListener(this, weapon3IdList));
	}
}
