/*
 * Runs the counter hit. When the animation it listens to ends, it plays the attack sound, starts
 * the damage animation on the hit side's defense text, and counts that defense down with a damage
 * timer. It hits the side opposite to the one DamageAnimationListener hits. The damage animation
 * carries an OpponentDamageEndListener, which moves the stage to FINISH once it ends.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * 反撃ダメージ処理のアニメーションの進行を取得するリスナです。
 * ダメージ演出を開始し、終了後にFINISHフェーズへ移行させます。
 */
class OpponentDamageAnimationListener implements Animation.AnimationListener {
    final BattleResultDialog battleScreen;

    /**
     * コンストラクタです。
     * @param battleScreen インスタンス
     */
    OpponentDamageAnimationListener(BattleResultDialog battleScreen) {
        this.battleScreen = battleScreen;
    }

    /**
     * アニメーション開始時に呼ばれます、ですが特に何もしていません。
     * @param animation
     */
    @Override
    public void onAnimationStart(Animation animation) {
        //何もしてない

    }

    /**
     * アニメーション繰り返し時に呼ばれます。
     * @param animation
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        //何もしない
    }

    /**
     * アニメーション終了時に呼ばれます。
     * 効果音を鳴らし、反撃を受ける側の防御力をカウントダウンします。
     * @param animation
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // ダメージ処理のアニメーションを生成します
        Animation damageAnimation = AnimationUtils.loadAnimation(
                battleScreen.context, R.anim.battle_damage);
        damageAnimation.setAnimationListener(new OpponentDamageEndListener(this));

        // Here ATTACK lowers the attacker's defense, and any other value, DEFAULT included, lowers
        // the defender's; DamageAnimationListener makes the reverse choice.
        if (AttackSide.ATTACK == battleScreen.thirdWeaponSide) {
            // 攻撃側の防御力のカウントダウンを開始
            long attackDefenseDelta = (battleScreen.attackResultValue - battleScreen.attackResultFinal) * 10;
            long attackDefenseStart = battleScreen.attackResultValue;
            AttackDefenseDamageTimer attackDefenseTimer = new AttackDefenseDamageTimer(battleScreen, attackDefenseDelta, 10, attackDefenseStart);
            battleScreen.playAttackSound();
            battleScreen.attackDefenseText.startAnimation(damageAnimation);
            attackDefenseTimer.start();
        } else {
            // 防御側の防御力のカウントダウンを開始
            long defenseDefenseDelta = (battleScreen.defenseResultValue - battleScreen.defenseResultFinal) * 10;
            long defenseDefenseStart = battleScreen.defenseResultValue;
            DefenseDefenseDamageTimer defenseDefenseTimer = new DefenseDefenseDamageTimer(battleScreen, defenseDefenseDelta, 10, defenseDefenseStart);
            battleScreen.playAttackSound();
            battleScreen.defenseDefenseText.startAnimation(damageAnimation);
            defenseDefenseTimer.start();
        }
    }
}
