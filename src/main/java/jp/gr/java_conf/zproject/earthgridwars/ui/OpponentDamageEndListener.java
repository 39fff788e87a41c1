/*
 * Ends the counter-hit effect. When the damage animation started by
 * OpponentDamageAnimationListener finishes, it sets the shared stage to FINISH and calls
 * advanceBattleAnimation.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.animation.Animation;

/**
 * 反撃ダメージ演出の終了を取得するリスナです。
 * 終了時にFINISHフェーズへ移行します。
 */
class OpponentDamageEndListener implements Animation.AnimationListener {
    final OpponentDamageAnimationListener parent;

    /**
     * コンストラクタです。
     * @param parent 親のオブジェクト
     */
    OpponentDamageEndListener(OpponentDamageAnimationListener parent) {
        this.parent = parent;
    }

    /**
     * アニメーション開始時に呼ばれます、ですが特に何もしていません。
     * @param animation
     */
    @Override
    public void onAnimationStart(Animation animation) {
        //何もしていない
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
     * FINISHフェーズへ移行し、演出を進めます。
     * @param animation
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // The stage is written first so advanceBattleAnimation runs with FINISH in place. The
        // screen is reached through the parent listener's field.
        parent.battleScreen.stage = BattlePhase.FINISH;
        parent.battleScreen.advanceBattleAnimation();
    }
}
