/*
 * Shows the player's own territory: unit name, level and progress from the battle count, current
 * strength and defense, and the names of up to three equipped weapons. The constructor inflates
 * the layout once, and populateOwnPoint fills it from a MapPoint plus the SOLDIER and WEAPON
 * tables. The caller configures the footer and side buttons with the hide and set-listener
 * methods, which look each button up by id on every call. When the point's end date is less than
 * an hour ago, populateOwnPoint disables the move button and starts a MoveCountdownTimer that
 * updates the button and later re-enables it.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import jp.gr.java_conf.zproject.earthgridwars.R;
import jp.gr.java_conf.zproject.earthgridwars.data.LevelCalculator;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

public class MyPointDialog extends Dialog {
	/**
	 * One hour, 3,600,000 ms, counted from the point's end date before moving is allowed.
	 */
	private final long moveCooldownMs = 1000 * 60 * 60;	// 移動準備1時間
	/**
	 * Package-private so MoveCountdownTimer can update its text and enabled state.
	 */
	Button moveButton;
	private View contentView;
	private Context context;

	public MyPointDialog(Context context) {
		// ベースクラスのコンストラクタを呼び出してダイアログ披露の準備をします
		super(context, R.style.CustomDialog);
		
		// 引数のcontextをフィールドに保持します
		this.context = context;
		
		// ダイアログのレイアウトを読み込みます
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_field_my_point, null);
		
		// contentViewからボタンのインスタンスを獲得します
		moveButton = (Button)contentView.findViewById(R.id.dialog_layout_footer_02_button_left);
		moveButton.setText("移動");
	}

	/**
	 * INVISIBLE keeps the button's space in the layout, so the other buttons do not shift.
	 */
	public void hideMoveButton() {
		// 移動ボタンを非表示にします
		moveButton.setVisibility(View.INVISIBLE);
	}

	public void setTitleButtonListener(View.OnClickListener listener) {
		// contentViewからタイトル下ボタンのインスタンスを獲得します
		Button titleButton = (Button)contentView.findViewById(R.id.dialog_layout_title_button);

		// タイトル下ボタンにリスナーをセットします
		titleButton.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ダイアログのレイアウトを適用します
		setContentView(contentView);
	}

	/**
	 * Reads the unit row for the point's superiority id once and uses it for both the name and the
	 * recovery check, then looks up each weapon name by its id and finally sets up the move
	 * cooldown.
	 */
	public void populateOwnPoint(MapPoint mapPoint, SQLiteDatabase soldierDatabase, SQLiteDatabase weaponDatabase) {
		// contentViewから表示対象ウィジェットのインスタンスを獲得します
		TextView	titleText			= (TextView)contentView.findViewById(R.id.dialog_layout_title_text);
		TextView	friendsName			= (TextView)contentView.findViewById(R.id.dialog_layout_soldier_text_name);
		TextView	friendsTier			= (TextView)contentView.findViewById(R.id.dialog_layout_soldier_text_level);
		ProgressBar friendsProgress		= (ProgressBar)contentView.findViewById(R.id.progressBar1);
		TextView	superiorityStrength	= (TextView)contentView.findViewById(R.id.dialog_layout_soldier_text_strength);
		TextView	superiorityDefense	= (TextView)contentView.findViewById(R.id.dialog_layout_soldier_text_defense);
		Button		recoveryButton		= (Button)contentView.findViewById(R.id.dialog_field_mypoint_button_recovery);
		TextView	weaponText1			= (TextView)contentView.findViewById(R.id.dialog_layout_weapon_text_weapon01);
		TextView	weaponText2			= (TextView)contentView.findViewById(R.id.dialog_layout_weapon_text_weapon02);
		TextView	weaponText3			= (TextView)contentView.findViewById(R.id.dialog_layout_weapon_text_weapon03);

		// 経験値を計算します
		LevelCalculator lc = new LevelCalculator(mapPoint.getBattleCount());

		// タイトルテキストをセットします
		titleText.setText("自分の領地");

		// 所属部隊のレベルをセットします
		friendsTier.setText("Lv" + String.valueOf(lc.getTier()));
		
		// プログレスバーの最大値・現在値をセットします
		friendsProgress.setMax(lc.getTierSpan());
		// Progress is the tier progress out of the tier span, both taken from the level calculator built
		// from the battle count.
		friendsProgress.setProgress(lc.getTierProgress());

		// 攻撃力・防御力をセットします
		superiorityStrength.setText(String.valueOf(mapPoint.getSuperiorityStrength()));
		superiorityDefense.setText(String.valueOf(mapPoint.getSuperiorityDefense()));
		
		// 所属部隊の名前をセットします
		Cursor cursor = soldierDatabase.query("SOLDIER", new String[]{"NAME","DEFENSE"}, "SOLDIER_ID = ?",
				new String[]{String.valueOf(mapPoint.getSuperiorityId())}, null, null, null);
		// The first matching row supplies both the name and the DEFENSE value compared below.
		cursor.moveToFirst();
		friendsName.setText(cursor.getString(cursor.getColumnIndex("NAME")));

		// 「回復」ボタンを活性/非活性にします
		if (mapPoint.getSuperiorityDefense() >= cursor.getInt(cursor.getColumnIndex("DEFENSE"))) {
			recoveryButton.setEnabled(false);
		}
		cursor.close();
		
		// 保有武器1をセットします
		cursor = weaponDatabase.query("WEAPON", new String[]{"NAME"}, "WEAPON_ID = ?",
				new String[]{String.valueOf(mapPoint.getWeapon1Id())}, null, null, null);
		// When no row matches the id, for example for an empty slot, the text keeps its layout
		// value; if several rows matched, the last one would win.
		while(cursor.moveToNext()) {
			weaponText1.setText(cursor.getString(cursor.getColumnIndex("NAME")));
		}
		cursor.close();

		// 保有武器2をセットします
		cursor = weaponDatabase.query("WEAPON", new String[]{"NAME"}, "WEAPON_ID = ?",
				new String[]{String.valueOf(mapPoint.getWeapon2Id())}, null, null, null);
		while(cursor.moveToNext()) {
			weaponText2.setText(cursor.getString(cursor.getColumnIndex("NAME")));
		}
		cursor.close();
		
		// 保有武器3をセットします
		cursor = weaponDatabase.query("WEAPON", new String[]{"NAME"}, "WEAPON_ID = ?",
				new String[]{String.valueOf(mapPoint.getWeapon3Id())}, null, null, null);
		while(cursor.moveToNext()) {
			weaponText3.setText(cursor.getString(cursor.getColumnIndex("NAME")));
		}
		cursor.close();
		
		// 現在日時を取得
		long now = System.currentTimeMillis();

		// 移動準備期間のカウントダウン
		long startTime = 0;
		try {
			// The end date is read as yyyy-MM-dd HH:mm:ss in the device's default time zone. On a
			// ParseException startTime stays 0, so the check below is false and the move button
			// stays enabled.
			startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mapPoint.getEndDate()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// With an end date 20 minutes ago, 40 minutes remain, so 2,400,000 ms are passed to the
		// timer, which ticks every 1000 ms.
		if (startTime + moveCooldownMs > now) {
			moveButton.setEnabled(false);
			new MoveCountdownTimer(this, startTime + moveCooldownMs - now, 1000).start();
		}
	}

	public void hideSpyButton() {
		// 偵察ボタンを非表示にします
		Button spyButton = (Button)contentView.findViewById(R.id.dialog_layout_footer_02_button_right);
		spyButton.setVisibility(View.INVISIBLE);
	}

	public void setMoveButtonListener(View.OnClickListener listener) {
		moveButton.setOnClickListener(listener);
	}

	public void hideWeaponButton() {
		// 兵器ボタンを非表示にします
		Button weaponButton = (Button)contentView.findViewById(R.id.dialog_layout_weapon_button_weapon);
		weaponButton.setVisibility(View.INVISIBLE);
	}

	public void setSpyButtonListener(View.OnClickListener listener) {
		// 偵察ボタンにテキストとリスナーをセットします
		Button spyButton = (Button)contentView.findViewById(R.id.dialog_layout_footer_02_button_right);
		// The text is set here rather than in the constructor, so the spy button keeps its layout
		// text until a listener is attached.
		spyButton.setText("偵察");
		spyButton.setOnClickListener(listener);
	}

	public void hideRecoveryButton() {
		// 回復ボタンを非表示にします
		Button recoveryButton = (Button)contentView.findViewById(R.id.dialog_field_mypoint_button_recovery);
		recoveryButton.setVisibility(View.INVISIBLE);
	}

	public void setWeaponButtonListener(View.OnClickListener listener) {
		// 兵器ボタンにリスナーをセットします
		Button weaponButton = (Button)contentView.findViewById(R.id.dialog_layout_weapon_button_weapon);
		weaponButton.setOnClickListener(listener);
	}

	public void hideReleaseButton() {
		// 解放ボタンを非表示にします
		Button releaseButton = (Button)contentView.findViewById(R.id.dialog_field_mypoint_button_release);
		releaseButton.setVisibility(View.INVISIBLE);
	}

	public void setRecoveryButtonListener(View.OnClickListener listener) {
		// 回復ボタンにリスナーをセットします
		Button recoveryButton = (Button)contentView.findViewById(R.id.dialog_field_mypoint_button_recovery);
		recoveryButton.setOnClickListener(listener);
	}

	public void setReleaseButtonListener(View.OnClickListener listener) {
		// 解放ボタンにリスナーをセットします
		Button releaseButton = (Button)contentView.findViewById(R.id.dialog_field_mypoint_button_release);
		releaseButton.setOnClickListener(listener);
	}
}
