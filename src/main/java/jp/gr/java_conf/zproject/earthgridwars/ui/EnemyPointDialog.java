/*
 * Shows an enemy-held map point. populate fills in the owner's name and rank and the unit's name,
 * tier, strength and defense, then checks a six-hour wait counted from the point's begin date.
 * While that wait is still running, the footer button is disabled and a WarningCountdownTimer is
 * started with this dialog and the remaining time. Callers set the title handler and the footer
 * label and handler through the setters; onCreate installs the view inflated in the constructor.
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
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import jp.gr.java_conf.zproject.earthgridwars.R;
import jp.gr.java_conf.zproject.earthgridwars.data.LevelCalculator;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

public class EnemyPointDialog extends Dialog {

	private View contentView;
	private Context context;
	/** 敵固定領土に触れるための制限時間   6hours*/
	private final long cooldownMillis = 1000*60*60*6;
	/**
	 * Package-visible; attackLabel holds the last label passed to setFooterButton and starts with
	 * its default label.
	 */
	Button footerButton;
	String attackLabel = "攻撃";

	public EnemyPointDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_field_enemy_point, null);
		footerButton = (Button)contentView.findViewById(R.id.dialog_layout_footer_01_button);
	}

	public void setTitleButtonListener(final View.OnClickListener titleButtonListener) {
		Button titleButton = (Button)contentView.findViewById(R.id.dialog_layout_title_button);
		titleButton.setOnClickListener(titleButtonListener);
	}

	public void setFooterButton(final String label, final View.OnClickListener footerButtonListener) {
		this.attackLabel = label;
		this.footerButton.setText(this.attackLabel);
		this.footerButton.setOnClickListener(footerButtonListener);
	}

	public void populate(final MapPoint mapPoint, final SQLiteDatabase soldierDatabase) {
		TextView titleText = (TextView)contentView.findViewById(R.id.dialog_layout_title_text);			// プレイヤーAの領地
		TextView enemySoldierNameText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_name);// プレイヤーAの部隊名
		TextView enemySoldierLevelText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_level);// プレイヤーAの部隊レベル
		TextView enemySoldierStrengthText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_strength);// プレイヤーAの部隊攻撃力
		TextView enemySoldierDefenseText = (TextView)contentView.findViewById(R.id.dialog_layout_enemy_soldier_text_defense);// プレイヤーAの部隊防御力
		TextView userNameText = (TextView)contentView.findViewById(R.id.dialog_layout_player_name);	// プレイヤーの名前
		TextView userRankText = (TextView)contentView.findViewById(R.id.dialog_layout_player_rank);	// プレイヤーの称号

		titleText.setText("敵の領地");
		userNameText.setText(mapPoint.getUserName());
		userRankText.setText(mapPoint.getUserRank());
		LevelCalculator calculator = new LevelCalculator(mapPoint.getBattleCount());
		enemySoldierLevelText.setText("Lv" + String.valueOf(calculator.getTier()));
		enemySoldierStrengthText.setText(String.valueOf(mapPoint.getSuperiorityStrength()));		// プレイヤーAの部隊攻撃力
		enemySoldierDefenseText.setText(String.valueOf(mapPoint.getSuperiorityDefense()));		// プレイヤーAの部隊防御力
		// The id is passed as a bound argument. The loop leaves the last matching name in place,
		// and with no match the name view keeps its layout text.
		Cursor cursor = soldierDatabase.query(
				"SOLDIER",
				new String[] {"NAME"},
				"SOLDIER_ID = ?",
				new String[] {String.valueOf(mapPoint.getSuperiorityId())},
				null, null, null);
		while (cursor.moveToNext()) {
			enemySoldierNameText.setText(cursor.getString(cursor.getColumnIndex("NAME")));
		}
		cursor.close();
		long attackableTime = 0;
		long nowTime = System.currentTimeMillis();
		// The begin date must match this pattern and is read in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// On ParseException, attackableTime stays 0, which is never later than now, so the
			// footer is left enabled.
			attackableTime = sdf.parse(mapPoint.getBeginDate()).getTime() + cooldownMillis;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Example: begin 10:00:00 and now 13:00:00 give attackable 16:00:00, so the footer is
		// disabled and the timer runs for 10,800,000 ms with a 1000 ms step.
		if (attackableTime > nowTime) {
			footerButton.setEnabled(false);
			long countTime = attackableTime - nowTime;
			new WarningCountdownTimer(this, countTime, 1000).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
