/*
 * Runs when a battle animation ends. It loads the battle_damage animation and plays it on the
 * defense gauge of the side hit by the first strike. At the same time it starts a drop timer on
 * that gauge. attackStageWinner2 picks the side, and the damage animation passes control on to
 * BattleDamageEndListener.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.gr.java_conf.zproject.earthgridwars.R;

// アニメーションリスナ change
class BattleDamageListener implements Animation.AnimationListener {

    final BattleDialog battle;

    BattleDamageListener(BattleDialog battle) {
        this.battle = battle;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        final Animation damageAnimation = AnimationUtils.loadAnimation(this.battle.context, R.anim.battle_damage);
        // Passing this lets BattleDamageEndListener reach the same dialog through owner.battle.
        damageAnimation.setAnimationListener(new BattleDamageEndListener(this));

        // ダメージアニメーションに先だしパーセントダウンカウンターを生成
        if (UnitStance.ATTACK != this.battle.attackStageWinner2) {  // 武器勝者が防御側
            // A drop from 80 to 60 gives 200: the timer counts the gauge down by a tenth of it.
            final long duration = (this.battle.attackDefenseFinalBonus - this.battle.attackDefenseAfterFirstStrike) * 10;
            // If the stage 2 winner is not ATTACK, the attacker's defense gauge falls from
            // attackDefenseFinalBonus to attackDefenseAfterFirstStrike.
            final long start = this.battle.attackDefenseFinalBonus;
            final AttackDefenseDropTimer countdownTimer = new AttackDefenseDropTimer(this.battle, duration, 10, start);

            this.battle.playAttackSound();
            this.battle.attackDefenseView.startAnimation(damageAnimation);
            countdownTimer.start();

        } else { // 防御兵器がhit
            // Otherwise the defender's gauge falls. A bonus of 90 and an after-strike value of 75
            // give a duration of 150, which is 0 when nothing was lost.
            final long duration = (this.battle.defenseDefenseFinalBonus - this.battle.defenseDefenseAfterFirstStrike) * 10;
            final long start = this.battle.defenseDefenseFinalBonus;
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
