/*
 * Counts the defender's defense text down by one point per 10 ms of its duration and leaves the
 * lower value shown. The damage listeners start it without any stage check, so it runs to the end
 * whatever the stage is.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.os.CountDownTimer;

/**
 *　防御側の防御力の表示用カウントダウンタイマーです。
 */
class DefenseDefenseDamageTimer extends CountDownTimer {
    private long value = 0;
    final BattleResultDialog battleScreen;

    /**
     * カウント量と開始時の値を指定してカウントダウンを設定します。
     * @param battleScreen バトル演出画面
     * @param millisInFuture 総カウントミリ秒数
     * @param countDownInterval 間隔ミリ秒数
     * @param startValue 数値
     */
    public DefenseDefenseDamageTimer(
            BattleResultDialog battleScreen,
            long millisInFuture,
            long countDownInterval,
            long startValue) {

        super(millisInFuture, countDownInterval);

        this.battleScreen = battleScreen;
        // The end value is start minus duration/10. For example, start 90 with 400 ms ends at 50,
        // and at 200 ms left onTick shows 70.
        this.value += startValue - (millisInFuture / 10);
    }

    /**
     * カウントダウン処理が終わった時に実行されます。
     */
    @Override
    public void onFinish() {
       battleScreen.defenseDefenseText.setText(String.valueOf(this.value));
    }

    /**
     * カウントダウン処理の途中で実行されます。
     * @param millisUntilFinished 残り総カウント秒数
     */
    @Override
    public void onTick(long millisUntilFinished) {
        battleScreen.defenseDefenseText.setText(String.valueOf(this.value + (millisUntilFinished / 10)));
    }
}
