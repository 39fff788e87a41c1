/*
 * Builds a dialog for attacking a map point with a newly deployed unit. The constructor inflates
 * the layout and disables the footer button. populate fills in the target's stats and the unit and
 * weapon spinners from the soldier and weapon databases, and onCreate installs the inflated view.
 * Each spinner gets a listener that writes the chosen id into this dialog's public fields; the
 * unit listener also turns the footer button on or off. Callers attach the title and footer click
 * handlers through the two setter methods.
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
import jp.gr.java_conf.zproject.earthgridwars.data.LevelCalculator;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

// 新規配置のとき
public class DeployAttackDialog extends Dialog {

	/**
	 * Inflated once in the constructor so populate and the setters can reach child views before
	 * onCreate sets it as the content.
	 */
	private View contentView;
	private Context context;
	/**
	 * Package-visible so DeploySoldierSelectListener can switch its label and enabled state as the unit
	 * selection changes.
	 */
	Button footerButton;

	/**
	 * Ids currently chosen in the unit and weapon spinners; 0 means the placeholder entry at
	 * position 0 is selected.
	 */
	public int selectedSoldierId;
	public int selectedWeapon1Id;
	public int selectedWeapon2Id;
	public int selectedWeapon3Id;

	/**
	 * The footer starts disabled with the default label, and stays that way until
	 * DeploySoldierSelectListener sees a non-zero unit id.
	 */
	public DeployAttackDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_field_dispose_attack, null);
		footerButton = (Button)contentView.findViewById(R.id.dialog_layout_footer_01_button);
		// ボタンのテキストはデフォルト文字列に設定しておき、設定が完了したら適宜変更することにする。
		footerButton.setText("部隊未選択");
		footerButton.setEnabled(false);
	}

	public void setTitleButtonListener(final View.OnClickListener titleButtonListener) {
		Button titleButton = (Button)contentView.findViewById(R.id.dialog_layout_title_button);
		titleButton.setOnClickListener(titleButtonListener);
	}

	/**
	 * Builds id lists that run parallel to the spinners: index i of an id list matches spinner
	 * position i, and index 0 holds the placeholder mapped to id 0.
	 */
	public void populate(MapPoint mapPoint, SQLiteDatabase soldierDatabase, SQLiteDatabase weaponDatabase) {
		TextView titleText = (TextView)contentView.findViewById(R.id.dialog_layout_title_text);		// タイトル
		TextView targetSoldierNameText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_name);// 対象領地の部隊名
		TextView targetSoldierLevelText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_level);// 対象領地のレベル
		TextView targetStrengthText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_strength);// 対象領地の攻撃力
		TextView targetDefenseText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_defense);// 対象領地の防御力
		Spinner selectSoldierView = (Spinner)contentView.findViewById(R.id.dialog_select_soldier_spinner_soldier);// 部隊選択スピナー
		Spinner selectWeapon1View = (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_01);	// 武装選択スロット１
		Spinner selectWeapon2View = (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_02);	// 武装選択スロット２
		Spinner selectWeapon3View = (Spinner)contentView.findViewById(R.id.dialog_select_weapon_spinner_weapon_03);	// 武装選択スロット３
		titleText.setText("配置攻撃");
		ArrayAdapter<String> soldierAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item);
		ArrayAdapter<String> weaponAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item);
		soldierAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		weaponAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// カーソルの作成
		Cursor soldierCursor = soldierDatabase.query("SOLDIER", new String[] {"NAME"}, "SOLDIER_ID = " + mapPoint.getSuperiorityId(), null, null, null, null);
		// Only units with COUNT of at least 1 are offered, each labelled with its name followed by
		// its count.
		Cursor ownedSoldierCursor = soldierDatabase.query("SOLDIER", new String[] {"SOLDIER_ID", "NAME", "COUNT"}, "COUNT >= 1", null, null, null, null);
		final int ownedSoldierCount = ownedSoldierCursor.getCount();
		Cursor weaponCursor = weaponDatabase.query("WEAPON", new String[] {"WEAPON_ID", "NAME", "COUNT"}, "COUNT >= 1", null, null, null, null);
		final int weaponCount = weaponCursor.getCount();
		// 敵の部隊名をカーソルから取得してセット
		soldierCursor.moveToFirst();
		targetSoldierNameText.setText(soldierCursor.getString(soldierCursor.getColumnIndex("NAME")));
		soldierCursor.close();
		// The level shown is the tier LevelCalculator derives from the point's battle count.
		LevelCalculator calculator = new LevelCalculator(mapPoint.getBattleCount());
		targetSoldierLevelText.setText("Lv" + String.valueOf(calculator.getTier()));
		// 対象領地の強さをセット
		targetStrengthText.setText(String.valueOf(mapPoint.getSuperiorityStrength()));
		// 対象領地の防御力をセット
		targetDefenseText.setText(String.valueOf(mapPoint.getSuperiorityDefense()));
		// These lists stay aligned with the adapters. For example, owned units 3 and 7 give ids
		// [0, 3, 7], so spinner position 2 selects unit 7.
		final List<Integer> selectSoldierIds = new ArrayList<Integer>();
		final List<Integer> selectWeaponIds = new ArrayList<Integer>();
		// Parallel to selectWeaponIds, holding each offered weapon's COUNT, with 0 for the
		// placeholder.
		final List<Integer> weaponStockList = new ArrayList<Integer>();

		// スピナーにカーソルのデータをセット
		// 初期データの設定
		soldierAdapter.add("未選択");
		selectSoldierIds.add(0);
		// Reset so the field matches the placeholder at position 0 before any selection callback
		// arrives.
		selectedSoldierId = 0;
		// 部隊スピナー
		for (int i = 0; i < ownedSoldierCount; i++) {
			ownedSoldierCursor.moveToPosition(i);
			soldierAdapter.add(ownedSoldierCursor.getString(ownedSoldierCursor.getColumnIndex("NAME")) + "  × " + ownedSoldierCursor.getString(ownedSoldierCursor.getColumnIndex("COUNT")));
			selectSoldierIds.add(ownedSoldierCursor.getInt(ownedSoldierCursor.getColumnIndex("SOLDIER_ID")));
		}
		ownedSoldierCursor.close();
		selectSoldierView.setAdapter(soldierAdapter);

		// 武装スピナー
		// 初期データの設定
		weaponAdapter.add("なし");
		selectWeaponIds.add(0);
		weaponStockList.add(0);
		selectedWeapon1Id = 0;
		selectedWeapon2Id = 0;
		selectedWeapon3Id = 0;
		// 選択可能武装の設定
		for (int i = 0; i < weaponCount; i++) {
			weaponCursor.moveToPosition(i);
			weaponAdapter.add(weaponCursor.getString(weaponCursor.getColumnIndex("NAME")) + "  × " + weaponCursor.getString(weaponCursor.getColumnIndex("COUNT")));
			selectWeaponIds.add(weaponCursor.getInt(weaponCursor.getColumnIndex("WEAPON_ID")));
			weaponStockList.add(weaponCursor.getInt(weaponCursor.getColumnIndex("COUNT")));
		}
		weaponCursor.close();
		// All three weapon slots share one adapter and one id list, so each offers the same
		// choices, and nothing here stops one weapon from being picked in more than one slot.
		selectWeapon1View.setAdapter(weaponAdapter);
		selectWeapon2View.setAdapter(weaponAdapter);
		selectWeapon3View.setAdapter(weaponAdapter);
		// 部隊一覧スピナーにリスナ情報を追加
		selectSoldierView.setOnItemSelectedListener(new DeploySoldierSelectListener(this, selectSoldierIds));
		selectWeapon1View.setOnItemSelectedListener(new DeployWeaponSlot1Listener(this, selectWeaponIds));
		selectWeapon2View.setOnItemSelectedListener(new DeployWeaponSlot2Listener(this, selectWeaponIds));
		selectWeapon3View.setOnItemSelectedListener(new DeployWeaponSlot3Listener(this, selectWeaponIds));
	}

	public void setFooterButtonListener(final View.OnClickListener footerButtonListener) {
		this.footerButton.setOnClickListener(footerButtonListener);
	}

	/**
	 * Installs the view inflated in the constructor; because populate and the setters work on that
	 * same view, they reach the same widgets whether called before or after the dialog is shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
