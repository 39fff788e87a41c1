/*
 * Builds a dialog for attacking an enemy point with the unit already placed on the user's point.
 * populate shows both sides' unit name, tier, strength and defense plus the user's tier progress,
 * and builds one weapon spinner per slot. Each slot's choices depend on the weapon currently in
 * that slot on the user's point, so each slot has its own adapter and id list, handed to the
 * matching MoveWeaponSlot listener. The listeners write chosen ids into the public fields; callers
 * attach the title and footer handlers through the setters, and onCreate installs the view
 * inflated in the constructor.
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.R;
import jp.gr.java_conf.zproject.earthgridwars.data.LevelCalculator;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

public class MoveAttackDialog extends Dialog {

	/**
	 * Chosen id per slot; 0 stands for the first entry, which is either the empty choice or
	 * keeping the weapon already equipped.
	 */
	public int selectedWeapon1Id;
	public int selectedWeapon2Id;
	public int selectedWeapon3Id;
	private View contentView;
	private Context context;

	/**
	 * Inflates the layout once so populate and the setters can reach its views before onCreate
	 * installs it.
	 */
	public MoveAttackDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_field_move_attack, null);
	}

	public void setTitleButtonListener(final View.OnClickListener titleButtonListener) {
		Button titleButton = (Button)contentView.findViewById(R.id.dialog_layout_title_button);
		titleButton.setOnClickListener(titleButtonListener);
	}

	/**
	 * Looks the footer button up on each call and sets its label and click handler; nothing in
	 * this class changes its enabled state.
	 */
	public void setFooterButton(final String label, final View.OnClickListener footerButtonListener) {
		Button footerButton = (Button)contentView.findViewById(R.id.dialog_layout_footer_01_button);
		footerButton.setText(label);
		footerButton.setOnClickListener(footerButtonListener);
	}

	/**
	 * Unit names come from soldierDatabase by each point's superiority id, and the weapon choices
	 * come from weaponDatabase.
	 */
	public void populate(final MapPoint usersPoint, final MapPoint enemyPoint, final SQLiteDatabase soldierDatabase, final SQLiteDatabase weaponDatabase) {
		TextView titleText = (TextView)contentView.findViewById(R.id.dialog_layout_title_text);			// タイトル
		TextView enemySoldierNameText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_name);// 敵の部隊名
		TextView enemySoldierLevelText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_level);// 敵の部隊レベル
		TextView enemySoldierStrengthText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_strength);// 敵の部隊攻撃力
		TextView enemySoldierDefenseText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_defense);// 敵の部隊防御力
		TextView mySoldierNameText= (TextView)contentView.findViewById(R.id.dialog_layout_soldier_text_name);// 自部隊の部隊名
		TextView mySoldierLevelText= (TextView)contentView.findViewById(R.id.dialog_layout_soldier_text_level);// 自部隊のレベル
		ProgressBar mySoldierProgressBar= (ProgressBar)contentView.findViewById(R.id.progressBar1);// 自部隊のレベル進捗バー
		TextView mySoldierStrengthText = (TextView)contentView.findViewById(R.id.dialog_layout_soldier_text_strength);// 自部隊の攻撃力
		TextView mySoldierDefenseText = (TextView)contentView.findViewById(R.id.dialog_layout_soldier_text_defense);// 自部隊の防御力
		Spinner selectWeapon1View = (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_01);	// 武装選択スロット１
		Spinner selectWeapon2View = (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_02);	// 武装選択スロット２
		Spinner selectWeapon3View = (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_03);	// 武装選択スロット３
		titleText.setText("移動攻撃");

		// Separate adapters are needed because each slot's list is shaped by the weapon already in
		// that slot.
		ArrayAdapter<String> weaponAdapter01 = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item);
		ArrayAdapter<String> weaponAdapter02 = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item);
		ArrayAdapter<String> weaponAdapter03 = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item);
		weaponAdapter01.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	// WEAPONのSPINNERに指定
		weaponAdapter02.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	// WEAPONのSPINNERに指定
		weaponAdapter03.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	// WEAPONのSPINNERに指定
		// カーソルの作成
		final String[] WEAPON_COLUMNS = new String[] {"WEAPON_ID", "NAME", "COUNT"};
		// 全武装カーソル
		Cursor allWeaponCursor = weaponDatabase.query("WEAPON", WEAPON_COLUMNS, null, null, null, null, null);

		// 武装保有数1以上のカーソル
		Cursor ownedWeaponCursor = weaponDatabase.query("WEAPON", WEAPON_COLUMNS, "COUNT >= 1", null, null, null, null);
		final int allWeaponCount = allWeaponCursor.getCount();
		final int ownedWeaponCount = ownedWeaponCursor.getCount();
		// Each id list starts with 0 so that index 0 lines up with the first spinner entry in
		// every branch below.
		final List<Integer> selectWeaponId1 = new ArrayList<Integer>();
		final List<Integer> selectWeaponId2 = new ArrayList<Integer>();
		final List<Integer> selectWeaponId3 = new ArrayList<Integer>();
		selectWeaponId1.add(0);
		selectWeaponId2.add(0);
		selectWeaponId3.add(0);
		// Reset so the fields match position 0 of each spinner before any selection callback
		// arrives.
		selectedWeapon1Id = 0;
		selectedWeapon2Id = 0;
		selectedWeapon3Id = 0;

		// The equipped id is compared as a decimal string with WEAPON_ID read through getString;
		// "0" means the slot is empty.
		String myWeaponId1 = String.valueOf(usersPoint.getWeapon1Id());
		if (myWeaponId1.equals("0")) {
			// 武装１なしの場合は保有数1以上武装を表示。
			weaponAdapter01.add("なし");
			for (int i = 0; i < ownedWeaponCount; i++) {
				ownedWeaponCursor.moveToPosition(i);
				weaponAdapter01.add(ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("NAME")) + "  × " + ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("COUNT")));
				selectWeaponId1.add(ownedWeaponCursor.getInt(ownedWeaponCursor.getColumnIndex("WEAPON_ID")));
			}
		} else {
			// 武装１ありの場合、全武装カーソルを使って武装１を表示。
			for (int j = 0; j < allWeaponCount; j++) {
				allWeaponCursor.moveToPosition(j);
				// Only a row whose WEAPON_ID equals the equipped id adds the keep-current entry,
				// which takes position 0 and maps to the 0 already in the list.
				if (myWeaponId1.equals(allWeaponCursor.getString(allWeaponCursor.getColumnIndex("WEAPON_ID")))) {
					weaponAdapter01.add("変更無し【" + allWeaponCursor.getString(allWeaponCursor.getColumnIndex("NAME")) + "】");
				}
			}
			// 選択可能武装の設定
			for (int i = 0; i < ownedWeaponCount; i++) {
				ownedWeaponCursor.moveToPosition(i);
				String ownedWeaponId1 = ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("WEAPON_ID"));
				// The equipped weapon is left out of the owned entries. Example: equipped 5 and
				// owned ids 2, 5, 9 give entries [keep 5, 2, 9] with ids [0, 2, 9], so position 2
				// sets slot 1 to 9.
				if (!myWeaponId1.equals(ownedWeaponId1)) {
					weaponAdapter01.add(ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("NAME")) + "  × " + ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("COUNT")));
					selectWeaponId1.add(ownedWeaponCursor.getInt(ownedWeaponCursor.getColumnIndex("WEAPON_ID")));
				}
			}
		}
		// Slots 2 and 3 repeat the same steps with their own equipped id, adapter and id list.
		selectWeapon1View.setAdapter(weaponAdapter01);

		// 武装２
		String myWeaponId2 = String.valueOf(usersPoint.getWeapon2Id());
		if (myWeaponId2.equals("0")) {
			// 武装２なしの場合は保有数1以上武装を表示。
			weaponAdapter02.add("なし");
			for (int i = 0; i < ownedWeaponCount; i++) {
				ownedWeaponCursor.moveToPosition(i);
				weaponAdapter02.add(ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("NAME")) + "  × " + ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("COUNT")));
				selectWeaponId2.add(ownedWeaponCursor.getInt(ownedWeaponCursor.getColumnIndex("WEAPON_ID")));
			}
		} else {
			// 武装２ありの場合、全武装カーソルを使って武装２を表示。
			for (int j = 0; j < allWeaponCount; j++) {
				allWeaponCursor.moveToPosition(j);
				if (myWeaponId2.equals(allWeaponCursor.getString(allWeaponCursor.getColumnIndex("WEAPON_ID")))) {
					weaponAdapter02.add("変更無し【" + allWeaponCursor.getString(allWeaponCursor.getColumnIndex("NAME")) + "】");
				}
			}
			// 選択可能武装の設定
			for (int i = 0; i < ownedWeaponCount; i++) {
				ownedWeaponCursor.moveToPosition(i);
				String ownedWeaponId2 = ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("WEAPON_ID"));
				if (!myWeaponId2.equals(ownedWeaponId2)) {
					weaponAdapter02.add(ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("NAME")) + "  × " + ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("COUNT")));
					selectWeaponId2.add(ownedWeaponCursor.getInt(ownedWeaponCursor.getColumnIndex("WEAPON_ID")));
				}
			}
		}
		selectWeapon2View.setAdapter(weaponAdapter02);

		// 武装３
		String myWeaponId3 = String.valueOf(usersPoint.getWeapon3Id());
		// An equipped third weapon gets a keep-current first entry and is left out of the owned
		// entries, as in slot 1.
		if (myWeaponId3.equals("0")) {
			// 武装３なしの場合は保有数1以上武装を表示。
			weaponAdapter03.add("なし");
			for (int i = 0; i < ownedWeaponCount; i++) {
				ownedWeaponCursor.moveToPosition(i);
				weaponAdapter03.add(ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("NAME")) + "  × " + ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("COUNT")));
				selectWeaponId3.add(ownedWeaponCursor.getInt(ownedWeaponCursor.getColumnIndex("WEAPON_ID")));
			}
		} else {
			// 武装３ありの場合、全武装カーソルを使って武装３を表示。
			for (int j = 0; j < allWeaponCount; j++) {
				allWeaponCursor.moveToPosition(j);
				if (myWeaponId3.equals(allWeaponCursor.getString(allWeaponCursor.getColumnIndex("WEAPON_ID")))) {
					weaponAdapter03.add("変更無し【" + allWeaponCursor.getString(allWeaponCursor.getColumnIndex("NAME")) + "】");
				}
			}
			// 選択可能武装の設定
			for (int i = 0; i < ownedWeaponCount; i++) {
				ownedWeaponCursor.moveToPosition(i);
				String ownedWeaponId3 = ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("WEAPON_ID"));
				if (!myWeaponId3.equals(ownedWeaponId3)) {
					weaponAdapter03.add(ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("NAME")) + "  × " + ownedWeaponCursor.getString(ownedWeaponCursor.getColumnIndex("COUNT")));
					selectWeaponId3.add(ownedWeaponCursor.getInt(ownedWeaponCursor.getColumnIndex("WEAPON_ID")));
				}
			}
		}
		selectWeapon3View.setAdapter(weaponAdapter03);
		// Both cursors are closed only after all three slots are built, because every slot
		// repositions them with moveToPosition.
		allWeaponCursor.close();
		ownedWeaponCursor.close();

		// 敵の部隊名のカーソルを作り、セット
		final String[] SOLDIER_COLUMNS = new String[] {"NAME"};
		// Only the first row's name is used.
		Cursor soldierNameCursor = soldierDatabase.query("SOLDIER", SOLDIER_COLUMNS, "SOLDIER_ID = " + enemyPoint.getSuperiorityId(), null, null, null, null);
		soldierNameCursor.moveToFirst();
		enemySoldierNameText.setText(soldierNameCursor.getString(soldierNameCursor.getColumnIndex("NAME")));	// 敵の部隊名
		soldierNameCursor.close();

		// 敵の部隊レベルをセット
		LevelCalculator levelCalculatorEnemy = new LevelCalculator(enemyPoint.getBattleCount());
		// The enemy tier comes from the enemy point's battle count through LevelCalculator.
		enemySoldierLevelText.setText("Lv" + String.valueOf(levelCalculatorEnemy.getTier()));

		// 敵の攻撃力をセット
		enemySoldierStrengthText.setText(String.valueOf(enemyPoint.getSuperiorityStrength()));

		// 敵の防御力をセット
		enemySoldierDefenseText.setText(String.valueOf(enemyPoint.getSuperiorityDefense()));

		// 自部隊の名前をセット
		Cursor mySoldierNameCursor = soldierDatabase.query("SOLDIER", SOLDIER_COLUMNS, "SOLDIER_ID = " + usersPoint.getSuperiorityId(), null, null, null, null);
		// The user's unit name is read from the first row matching the user point's superiority
		// id.
		mySoldierNameCursor.moveToFirst();
		mySoldierNameText.setText(mySoldierNameCursor.getString(mySoldierNameCursor.getColumnIndex("NAME")));
		mySoldierNameCursor.close();

		// 自部隊のレベルと進捗をセット
		LevelCalculator levelCalculatorSelf = new LevelCalculator(usersPoint.getBattleCount());
		mySoldierLevelText.setText("Lv" + String.valueOf(levelCalculatorSelf.getTier()));
		// The bar's maximum and value are the tier span and the progress within the tier that
		// LevelCalculator derives from the user's battle count.
		mySoldierProgressBar.setMax(levelCalculatorSelf.getTierSpan());
		mySoldierProgressBar.setProgress(levelCalculatorSelf.getTierProgress());

		// 自部隊の攻撃力をセット
		mySoldierStrengthText.setText(String.valueOf(usersPoint.getSuperiorityStrength()));

		// 自部隊の防御力をセット
		mySoldierDefenseText.setText(String.valueOf(usersPoint.getSuperiorityDefense()));

		// スピナーにリスナ情報を追加
		selectWeapon1View.setOnItemSelectedListener(new MoveWeaponSlot1Listener(this, selectWeaponId1));
		// Each listener gets the id list built for its own slot, since the slots' lists can differ
		// in length and order.
		selectWeapon2View.setOnItemSelectedListener(new MoveWeaponSlot2Listener(this, selectWeaponId2));
		selectWeapon3View.setOnItemSelectedListener(new MoveWeaponSlot3Listener(this, selectWeaponId3));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
