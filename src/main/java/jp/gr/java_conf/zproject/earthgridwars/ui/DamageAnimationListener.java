/*
 * Runs the first hit of the battle. When the animation it listens to ends, it plays the attack
 * sound, starts the damage animation on the hit side's defense text, and counts that defense down.
 * The damage animation carries a DamageEndListener, which moves the stage to BATTLE02 once it
 * ends. The count runs on its own timer with no stage check, so it continues even after that
 * change.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * 一回目のダメージ処理のアニメーションの進行を取得するリスナです。
 * ダメージ演出を開始し、終了後にBATTLE02フェーズへ移行させます。
 */
class DamageAnimationListener implements Animation.AnimationListener {
    final BattleResultDialog battleScreen;

    /**
     * コンストラクタです。
     * @param battleScreen インスタンス
     */
    DamageAnimationListener(BattleResultDialog battleScreen) {
        this.battleScreen = battleScreen;
    }

    /**
     * アニメーション開始時に呼び出されます。
     * @param animation
     */
    @Override
    public void onAnimationStart(Animation animation) {
        //何もしない
    }

    /**
     * アニメーション繰り返し時に呼び出されます。
     * @param animation
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        //何もしない
    }

    /**
     * アニメーション終了時に呼ばれます。
     * 効果音を鳴らし、ダメージを受ける側の防御力をカウントダウンします。
     * @param animation
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // ダメージ処理のアニメーションを生成します
        Animation damageAnimation = AnimationUtils.loadAnimation(
                battleScreen.context, R.anim.battle_damage);
        damageAnimation.setAnimationListener(new DamageEndListener(this));

        // thirdWeaponSide decides who is hit first. Any value but ATTACK, DEFAULT included, lowers
        // the attacker's defense; ATTACK lowers the defender's.
        if (AttackSide.ATTACK != battleScreen.thirdWeaponSide) {
            // 攻撃側の防御力のカウントダウンを開始
            long attackDefenseDelta = (battleScreen.attackFinalDefense - battleScreen.attackResultValue) * 10;
            long attackDefenseStart = battleScreen.attackFinalDefense;
            AttackDefenseDamageTimer attackDefenseTimer = new AttackDefenseDamageTimer(battleScreen, attackDefenseDelta, 10, attackDefenseStart);
            battleScreen.playAttackSound();
            battleScreen.attackDefenseText.startAnimation(damageAnimation);
            attackDefenseTimer.start();
        } else {
            // 防御側の防御力のカウントダウンを開始
            long defenseDefenseDelta = (battleScreen.defenseFinalDefense - battleScreen.defenseResultValue) * 10;
            long defenseDefenseStart = (battleScreen.defenseFinalDefense);
            DefenseDefenseDamageTimer defenseDefenseTimer = new DefenseDefenseDamageTimer(battleScreen, defenseDefenseDelta, 10, defenseDefenseStart);
            battleScreen.playAttackSound();
            battleScreen.defenseDefenseText.startAnimation(damageAnimation);
            defenseDefenseTimer.start();
        }
    }
}
