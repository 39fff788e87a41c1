/*
 * Counts the defender-defense text on BattleResultDialog up from a start value by one point per 10
 * ms of duration. PhaseAdvanceListener builds it with the stage it has just set. Each callback
 * compares that stage with battleScreen.stage and skips the write once the stage has moved on, so
 * the next stage's timer owns the text.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.os.CountDownTimer;

/**
 *　防御側の防御力の表示用カウントダウンタイマーです。
 */
class DefenseDefensePhaseTimer extends CountDownTimer{
    private long value = 0;
    private BattlePhase phase;
    final BattleResultDialog battleScreen;

    /**
     * フェーズ終了時の値、フェーズ開始時の値、フェーズを指定して
     * カウントダウンを設定します。
     * @param battleScreen バトル演出画面
     * @param millisInFuture 総カウントミリ秒数
     * @param countDownInterval 間隔ミリ秒数
     * @param startValue フェーズ開始時の数値
     * @param inPhase フェーズ
     */
    public DefenseDefensePhaseTimer(
            BattleResultDialog battleScreen,
            long millisInFuture,
            long countDownInterval,
            long startValue,
            BattlePhase inPhase) {

        super(millisInFuture, countDownInterval);

        this.battleScreen = battleScreen;
        // This is the end value. For example, start 70 with 250 ms gives 95; a zero duration makes
        // it equal the start.
        this.value += (millisInFuture / 10) + startValue;
        this.phase = inPhase;

    }

    /**
     * カウントダウン処理が終わった時に実行されます。
     * 対象のフェーズが現在のフェーズと異なったときの対策を実装しています。
     */
    @Override
    public void onFinish() {
        if (this.phase == battleScreen.stage) {
            battleScreen.defenseDefenseText.setText(String.valueOf(this.value));
        }

    }

    /**
     * カウントダウン処理の途中で実行されます。
     * 対象のフェーズが現在のフェーズと異なったときの対策を実装しています。
     * @param millisUntilFinished 残り総カウント秒数
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (this.phase == battleScreen.stage) {
            battleScreen.defenseDefenseText.setText(String.valueOf(this.value - (millisUntilFinished / 10)));
        }
    }
}
