/*
 * Shows two tutorial pages about a newly available weapon supply, one per footer click, indexed by
 * the activity's shared tutorialCount. The third click, at count 2, saves progress 9 under
 * "Tutorial" in the "ZPRO_IF" preferences, sets activity.tutorialStep to 9 and dismisses the
 * dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class TutorialStage9Listener implements View.OnClickListener {
    final MainActivity activity;
    private final TutorialDialog dialog;

    TutorialStage9Listener(MainActivity activity, TutorialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playButtonSound();
        // Counts 0 and 1 each show a page and then reach the increment after the switch. Any count
        // of 2 or more takes default.
        switch (activity.tutorialCount) {
            case 0:
                this.dialog.setMessage("【補給要請】で強化兵器の補給ができるようになったぞ。");
                this.dialog.setFooterButtonText("はい");
                this.dialog.playMessageAnimation();
                break;
            case 1:
                this.dialog.setMessage("補給コストは高いが、強力な兵器が手に入るようだから、いざと言う時の為に補給しておくと良い。");
                this.dialog.setFooterButtonText("はい");
                this.dialog.playMessageAnimation();
                break;
            default:
                SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("Tutorial", 9);
                editor.commit();
                activity.tutorialStep = 9;
                this.dialog.dismiss();
                // The return skips the increment, so the count is left as it was, and a repeated
                // click saves the same value again.
                return;
        }
        activity.tutorialCount++;
    }
}
