/*
 * Ends the damage step that BattleDamageListener starts. When the battle_damage animation
 * finishes, it sets the shared BattleDialog to BATTLE02 and calls playBattleAnimation, reaching
 * the dialog through owner.battle.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.animation.Animation;

class BattleDamageEndListener implements Animation.AnimationListener {

    final BattleDamageListener owner;

    BattleDamageEndListener(BattleDamageListener ownerParam) {
        owner = ownerParam;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        owner.battle.battleState = BattleState.BATTLE02;
        owner.battle.playBattleAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
