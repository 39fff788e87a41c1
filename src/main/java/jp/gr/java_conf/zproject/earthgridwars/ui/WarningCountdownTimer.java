/*
 * Counts down a warning period on EnemyPointDialog's footer button, showing 警戒態勢 and the remaining
 * HH:MM:SS on each tick. When it finishes, it enables the button and restores the dialog's
 * attackLabel text.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.os.CountDownTimer;

class WarningCountdownTimer extends CountDownTimer {
	final EnemyPointDialog dialog;

	public WarningCountdownTimer(EnemyPointDialog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		dialog.footerButton.setEnabled(true);
		dialog.footerButton.setText(dialog.attackLabel);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// With 3723000 ms left, the button shows 01:02:03.
		dialog.footerButton.setText("警戒態勢\n"
				+ String.format("%1$02d", millisUntilFinished / 1000 / 60 / 60) + ":"
				+ String.format("%1$02d", millisUntilFinished / 1000 / 60 % 60) + ":"
				+ String.format("%1$02d", millisUntilFinished / 1000 % 60));
	}
}
