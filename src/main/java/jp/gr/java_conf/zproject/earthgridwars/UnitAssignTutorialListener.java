/*
 * Steps a tutorial dialog through four pages about random unit stats and placing units in the
 * field, one page per footer click, using the activity's shared tutorialCount as the page index.
 * Each page also stores its text in activity.tutorialMessage.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class UnitAssignTutorialListener implements View.OnClickListener {
    final MainActivity activity;
    private final TutorialDialog dialog;

    UnitAssignTutorialListener(MainActivity activity, TutorialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playButtonSound();
        // Counts 0 to 3 show a page and the count rises by one after the switch. Starting from 0,
        // the fifth click reaches default.
        switch (activity.tutorialCount) {
            case 0:
                activity.tutorialMessage = "補給される部隊はランダムに選抜され、部隊ごと能力が異なるぞ。";
                dialog.setMessage(activity.tutorialMessage);
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 1:
                activity.tutorialMessage = "【部隊情報】で部隊名をタップして、能力を確認してみると良い。";
                dialog.setMessage(activity.tutorialMessage);
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 2:
                activity.tutorialMessage = "次は、部隊をフィールドに配置するぞ。";
                dialog.setMessage(activity.tutorialMessage);
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 3:
                activity.tutorialMessage = "【周辺偵察】からフィールドに出てくれ。";
                dialog.setMessage(activity.tutorialMessage);
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            default:
                // Only dismisses the dialog. Unlike the stage listeners it saves no progress
                // value, and the return leaves the count unchanged.
                dialog.dismiss();
                return;
        }
        activity.tutorialCount++;

    }
}
