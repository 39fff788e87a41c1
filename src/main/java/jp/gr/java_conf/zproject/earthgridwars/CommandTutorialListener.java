/*
 * Shows one tutorial page that sends the player out through the command screen, then dismisses the
 * dialog on the next click, keyed on the activity's shared tutorialCount.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class CommandTutorialListener implements View.OnClickListener {
    final MainActivity activity;
    private final TutorialDialog dialog;

    CommandTutorialListener(MainActivity activity, TutorialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playButtonSound();
        switch (activity.tutorialCount) {
            case 0:
                activity.tutorialMessage = "【部隊指揮】からフィールドに出てくれ。";
                dialog.setMessage(activity.tutorialMessage);
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                // The increment is inside case 0, so the second click sees a nonzero count and
                // dismisses. The default case leaves the count unchanged.
                activity.tutorialCount++;
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
