/*
 * Walks a tutorial dialog through a ten-page recap, advancing one page per footer click with the
 * activity's shared tutorialCount as the index. Cases 0 to 9 each set the text, keep the footer
 * label and replay the message animation, and the count is raised after the switch. The click
 * after the last page saves progress value 4 under "Tutorial" in the "ZPRO_IF" preferences,
 * mirrors it into activity.tutorialStep and dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class TutorialSequenceListener implements View.OnClickListener {
    final MainActivity activity;
    private final TutorialDialog dialog;

    TutorialSequenceListener(MainActivity activity, TutorialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playButtonSound();
        switch (activity.tutorialCount) {
            case 0:
                dialog.setMessage("これまでのおさらいとして、君が指揮官としてやるべき事を簡潔にまとめると…");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 1:
                dialog.setMessage("1日1回軍資金を受け取る。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 2:
                // Only this page also stores its text in activity.tutorialMessage. The other pages
                // pass their text straight to the dialog.
                activity.tutorialMessage = "軍資金を使用し、部隊を補給する。";
                dialog.setMessage(activity.tutorialMessage);
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 3:
                dialog.setMessage("【周辺偵察】で現在地周辺に、【部隊指揮】で自領地の周辺に、補給した部隊を配置し…");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 4:
                dialog.setMessage("領地を拡大する！！");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 5:
                dialog.setMessage("という事だ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 6:
                dialog.setMessage("戦闘については、一度メニューボタンからヘルプを確認してみてくれ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 7:
                dialog.setMessage("……それと最近、都道府県庁の周辺で強力な部隊の出現報告が上がってきている。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 8:
                dialog.setMessage("倒して名を上げるため、1度都道府県庁を目指してみると良いかもな。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 9:
                dialog.setMessage("それでは、戦場を勝ち抜くため領地拡大に励んでくれ！");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            default:
                // Reached once tutorialCount is 10 or more, which is the eleventh click when
                // counting starts at 0. The return skips the increment, so any later click on this
                // path saves the same value again.
                SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("Tutorial", 4);
                // commit writes synchronously on the click thread, so the stored value is written
                // before tutorialStep is set and the dialog closes.
                editor.commit();
                activity.tutorialStep = 4;
                this.dialog.dismiss();
                return;
        }
        activity.tutorialCount++;

    }
}
