/*
 * Counts a BattleDialog's attacker-strength view up from a start value to start plus duration/10,
 * one point per 10 ms. Each write checks that the screen's battleState still equals the state
 * passed in. Once the state changes, this timer goes quiet and leaves the view to whatever the new
 * state sets.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.os.CountDownTimer;

/**
 *　攻撃側の攻撃力のカウントダウンタイマーです。
 */
class AttackStrengthGaugeTimer extends CountDownTimer {
    private long remainingValue = 0;
    private BattleState targetState;
    final BattleDialog screen;

    /**
     * フェーズ終了時の値、フェーズ開始時の値、フェーズを指定して
     * カウントダウンを設定します。
     * @param screen バトル演出画面
     * @param millisInFuture 総カウントミリ秒数
     * @param countDownInterval 間隔ミリ秒数
     * @param startValue フェーズ開始時の数値
     * @param targetState フェーズ
     */
    public AttackStrengthGaugeTimer(
            BattleDialog screen,
            long millisInFuture,
            long countDownInterval,
            long startValue,
            BattleState targetState) {

        super(millisInFuture, countDownInterval);

        this.screen = screen;
        // This is the end value. For example, start 200 with 150 ms gives 215, so onTick shows 215
        // minus remaining/10 and onFinish shows 215.
        this.remainingValue += (millisInFuture / 10) + startValue;
        this.targetState = targetState;
    }

    /**
     * カウントダウン処理が終わった時に実行されます。
     * 対象のフェーズが現在のフェーズと異なったときの対策を実装しています。
     */
    @Override
    public void onFinish() {
        if (this.targetState == screen.battleState) {
            screen.attackStrengthView.setText(String.valueOf(this.remainingValue));
        }
    }

    /**
     * カウントダウン処理の途中で実行されます。
     * 対象のフェーズが現在のフェーズと異なったときの対策を実装しています。
     * @param millisUntilFinished 残り総カウント秒数
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (this.targetState == screen.battleState) {
            screen.attackStrengthView.setText(String.valueOf(this.remainingValue - (millisUntilFinished / 10)));
        }
    }
}
