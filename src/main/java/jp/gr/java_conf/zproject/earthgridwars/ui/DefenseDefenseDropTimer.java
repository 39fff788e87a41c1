/*
 * Drops the owning BattleDialog's defenseDefenseView by one unit per 10 ms of remaining time,
 * ending at base minus millisInFuture/10.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.os.CountDownTimer;

class DefenseDefenseDropTimer extends CountDownTimer {
	final BattleDialog owner;
	private long baseValue = 0;
	public DefenseDefenseDropTimer(BattleDialog battleDialog, long millisInFuture, long countDownInterval, long base) {
		super(millisInFuture, countDownInterval);
		owner = battleDialog;
		// Example: base 1000 and millisInFuture 3000 give baseValue 700, so the view falls from
		// about 1000 to 700.
		baseValue = base - millisInFuture / 10;
	}
	@Override
	public void onFinish() {
		owner.defenseDefenseView.setText(String.valueOf(baseValue));
	}
	@Override
	public void onTick(long millisUntilFinished) {
		owner.defenseDefenseView.setText(String.valueOf(baseValue + millisUntilFinished / 10));
	}
}
