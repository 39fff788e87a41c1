/*
 * When its animation ends, moves the battle reached through BattleRightDamageListener to FINISH
 * and calls playBattleAnimation. Start and repeat events do nothing.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.animation.Animation;

class PhaseAnimationListener implements Animation.AnimationListener {
	final BattleRightDamageListener owner;
	PhaseAnimationListener(BattleRightDamageListener battleRightDamageListener) {
		owner = battleRightDamageListener;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// アニメーションが終わったので親クラスのフェーズ状態を終了に進める
		owner.battle.battleState = BattleState.FINISH;
		// The state is set first, so playBattleAnimation runs under FINISH.
		owner.battle.playBattleAnimation();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
