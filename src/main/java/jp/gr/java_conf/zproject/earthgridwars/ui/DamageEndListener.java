/*
 * Ends the first damage effect. When the damage animation started by DamageAnimationListener
 * finishes, it sets the shared stage to BATTLE02 and then calls advanceBattleAnimation.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.animation.Animation;

/**
 * 一回目のダメージ演出の終了を取得するリスナです。
 * 終了時にBATTLE02フェーズへ移行します。
 */
class DamageEndListener implements Animation.AnimationListener {
    final DamageAnimationListener parent;

    /**
     * コンストラクタです。
     * @param parent 親となるオブジェクト
     */
    DamageEndListener(DamageAnimationListener parent) {
        this.parent = parent;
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
     * BATTLE02フェーズへ移行し、演出を進めます。
     * @param animation
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // The stage is written before advancing so advanceBattleAnimation runs with BATTLE02
        // already set. The screen is reached through the parent listener's field.
        parent.battleScreen.stage = BattlePhase.BATTLE02;
        parent.battleScreen.advanceBattleAnimation();
    }
}
