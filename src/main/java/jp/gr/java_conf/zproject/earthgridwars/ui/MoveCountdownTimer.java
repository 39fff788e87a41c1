/*
 * Counts down the move cooldown on MyPointDialog's move button, showing the remaining time on each
 * tick and enabling the button with the text 移動 when it finishes.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.os.CountDownTimer;

class MoveCountdownTimer extends CountDownTimer {
	final MyPointDialog dialog;

	public MoveCountdownTimer(MyPointDialog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		dialog.moveButton.setEnabled(true);
		dialog.moveButton.setText("移動");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Splits the remaining milliseconds into hours, minutes and seconds; 3723000 ms gives
		// 01:02:03.
		dialog.moveButton.setText("移動準備\n"
				+ String.format("%1$02d", millisUntilFinished / 1000 / 60 / 60) + ":"
				+ String.format("%1$02d", millisUntilFinished / 1000 / 60 % 60) + ":"
				+ String.format("%1$02d", millisUntilFinished / 1000 % 60));
	}
}
