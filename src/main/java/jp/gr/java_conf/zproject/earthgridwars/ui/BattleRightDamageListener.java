/*
 * Runs when an animation ends and handles the second hit. It plays battle_damage on one side's
 * defense gauge and starts a drop timer from that gauge's after-first-strike value to its final
 * value. The side rule is the reverse of BattleDamageListener: an ATTACK winner of stage 2 makes
 * the attacker's gauge fall here. The damage animation then passes control to
 * PhaseAnimationListener.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.gr.java_conf.zproject.earthgridwars.R;

// アニメーションリスナ hit unit
class BattleRightDamageListener implements Animation.AnimationListener {

    final BattleDialog battle;

    BattleRightDamageListener(BattleDialog battle) {
        this.battle = battle;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        final Animation damageAnimation = AnimationUtils.loadAnimation(this.battle.context, R.anim.battle_damage);
        // The next step is given this listener rather than the dialog itself.
        damageAnimation.setAnimationListener(new PhaseAnimationListener(this));

        // ダメージアニメーションに先だしパーセントダウンカウンターを生成
        if (UnitStance.ATTACK == this.battle.attackStageWinner2) {  // 武器勝者が攻撃側
            // ATTACK winner: the attacker's defense falls. With 75 after the first strike and 60
            // final, the timer gets a duration of 150 and a start of 75.
            final long duration = (this.battle.attackDefenseAfterFirstStrike - this.battle.attackDefenseFinal) * 10;
            final long start = this.battle.attackDefenseAfterFirstStrike;
            final AttackDefenseDropTimer countdownTimer = new AttackDefenseDropTimer(this.battle, duration, 10, start);
            // Sound, gauge animation and countdown are started one after another, so they run
            // together.
            this.battle.playAttackSound();
            this.battle.attackDefenseView.startAnimation(damageAnimation);
            countdownTimer.start();

        } else { // 攻撃兵器がhit
            // The defender's gauge goes from defenseDefenseAfterFirstStrike to defenseDefenseFinal.
            final long duration = (this.battle.defenseDefenseAfterFirstStrike - this.battle.defenseDefenseFinal) * 10;
            final long start = this.battle.defenseDefenseAfterFirstStrike;
            final DefenseDefenseDropTimer countdownTimer = new DefenseDefenseDropTimer(this.battle, duration, 10, start);
            this.battle.playAttackSound();
            this.battle.defenseDefenseView.startAnimation(damageAnimation);
            countdownTimer.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
