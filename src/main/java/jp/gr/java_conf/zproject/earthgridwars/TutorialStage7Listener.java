/*
 * Shows two tutorial pages about a newly available supply option, one per footer click, indexed by
 * the activity's shared tutorialCount. The third click, when the count has reached 2, saves
 * progress 7 under "Tutorial" in the "ZPRO_IF" preferences, sets activity.tutorialStep to match
 * and dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class TutorialStage7Listener implements View.OnClickListener {
    final MainActivity activity;
    private final TutorialDialog dialog;

    TutorialStage7Listener(MainActivity activity, TutorialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playButtonSound();
        // Counts 0 and 1 show a page and fall through to the increment below. Starting from 0, the
        // count is 2 on the third click.
        switch (activity.tutorialCount) {
            case 0:
                this.dialog.setMessage("【補給要請】で強化部隊の補給ができるようになったぞ！");
                this.dialog.setFooterButtonText("はい");
                this.dialog.playMessageAnimation();
                break;
            case 1:
                this.dialog.setMessage("補給コストは高いが、攻撃力か防御力が強化された部隊が選出される事があるから、狙ってみるのも良いかもな。");
                this.dialog.setFooterButtonText("はい");
                this.dialog.playMessageAnimation();
                break;
            default:
                SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("Tutorial", 7);
                editor.commit();
                activity.tutorialStep = 7;
                this.dialog.dismiss();
                // The return skips the increment, so the count stays at 2 or more and any further
                // click repeats this save and dismiss.
                return;
        }
        activity.tutorialCount++;
    }
}
