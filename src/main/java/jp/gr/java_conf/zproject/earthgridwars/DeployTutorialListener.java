/*
 * Each click shows the message for the current count and then moves the count forward. Starting
 * from 0, clicks one through seven show messages 0 to 6, and the eighth click closes the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

/**
 * Steps the first tutorial through its messages using the shared activity.tutorialCount counter.
 */
class DeployTutorialListener implements View.OnClickListener {

    final AroundActivity activity;
    private final TutorialDialog dialog;

    DeployTutorialListener(final AroundActivity activity, final TutorialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // The count is read before it is incremented, so case n shows message n.
        switch (activity.tutorialCount) {
            case 0:
                // Every message case sets the footer text and replays the message animation, so
                // each new line animates in.
                dialog.setMessage("現在地の精度は、君の通信機器の設定や地形、通信方式に依存する。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 1:
                dialog.setMessage("通信方式は右上のボタンで変更でき、屋外でのGPS使用が最も高精度だ。覚えておくように。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 2:
                dialog.setMessage("次は、フィールドの説明だ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 3:
                dialog.setMessage("格子状に区切られた、色の付いてないエリアは【空き領地】だ。部隊が配置可能だぞ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 4:
                dialog.setMessage("赤く色の付いているエリアがあったら、それは【敵の領地】だ。配置攻撃が可能だぞ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 5:
                dialog.setMessage("ただし、配置攻撃を仕掛けて引き分けや敗北になった場合、使用した部隊を失う事になる。注意しろ！");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 6:
                dialog.setMessage("それでは、【空き領地】を探して部隊を配置してみてくれ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            // Any count of 7 or more dismisses the dialog and returns before the increment, so the
            // counter stays at its last value.
            default:
                dialog.dismiss();
                return;
        }
        // Only cases 0 to 6 reach this line, so the counter never goes past 7.
        activity.tutorialCount++;
    }
}
