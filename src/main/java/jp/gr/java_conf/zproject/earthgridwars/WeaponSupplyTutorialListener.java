/*
 * Shows one tutorial page announcing weapon supply. On the next click it saves progress 5 under
 * "Tutorial" in the "ZPRO_IF" preferences, copies it into activity.tutorialStep and dismisses the
 * dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class WeaponSupplyTutorialListener implements View.OnClickListener {
    final MainActivity activity;
    private final TutorialDialog dialog;

    WeaponSupplyTutorialListener(MainActivity activity, TutorialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playButtonSound();
        switch (activity.tutorialCount) {
            case 0:
                this.dialog.setMessage("【補給要請】で兵器の補給ができるようになったぞ！");
                this.dialog.setFooterButtonText("はい");
                this.dialog.playMessageAnimation();
                // The increment is inside case 0, so the second click, with count 1, takes
                // default. Default leaves the count as it is.
                activity.tutorialCount++;
                break;
            default:
                SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("Tutorial", 5);
                // commit writes synchronously, so progress 5 is stored before tutorialStep is set
                // and the dialog closes.
                editor.commit();
                activity.tutorialStep = 5;
                this.dialog.dismiss();
                break;
        }
    }
}
