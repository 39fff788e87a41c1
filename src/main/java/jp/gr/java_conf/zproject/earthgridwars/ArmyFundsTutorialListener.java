/*
 * Steps a tutorial dialog through four messages about the daily funds, one per footer click, using
 * the activity's shared tutorialCount as the page index and dismissing the dialog once the count
 * passes the last page. The first page reads the "Invite" flag from the "ZPRO_IF" preferences to
 * pick its wording.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class ArmyFundsTutorialListener implements View.OnClickListener {
    final MainActivity activity;
    private final TutorialDialog dialog;

    ArmyFundsTutorialListener(MainActivity activity, TutorialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playButtonSound();
        // Counts 0 to 3 show a page, and the count is raised after the switch. Starting from 0,
        // four clicks show four pages and the fifth click, at count 4, falls to default.
        switch (activity.tutorialCount) {
            case 0:
                SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
                boolean invited = prefs.getBoolean("Invite", false);
                // A missing "Invite" key reads as false, which gives the text with only the daily
                // amount.
                if (invited) {
                    activity.tutorialMessage = "今日の軍資金が[ 1000 ]と、招待特典の軍資金[ 4000 ]が支給されているぞ。";
                } else {
                    activity.tutorialMessage = "今日の軍資金が[ 1000 ]支給されているぞ。";
                }
                dialog.setMessage(activity.tutorialMessage);
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 1:
                activity.tutorialMessage = "軍資金は1日1回支給されるから、毎日受け取りに来るようにな。";
                dialog.setMessage(activity.tutorialMessage);
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 2:
                activity.tutorialMessage = "では、さっそく軍資金を使って部隊を補給だ。";
                dialog.setMessage(activity.tutorialMessage);
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 3:
                activity.tutorialMessage = "【補給要請】から【基本部隊】を補給してみてくれ。";
                dialog.setMessage(activity.tutorialMessage);
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            default:
                // The return skips the increment, so any later click also lands here. This
                // listener saves no progress value.
                dialog.dismiss();
                return;
        }
        activity.tutorialCount++;

    }
}
