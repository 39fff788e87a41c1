/*
 * Marks tutorial progress 6 when a message dialog is closed. After the close sound, 6 is written
 * under "Tutorial" in the "ZPRO_IF" preferences, mirrored into activity.tutorialStep, and the
 * dialog is dismissed.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.AnimatedMessageDialog;

class TutorialStage6Listener implements View.OnClickListener {
    final MainActivity activity;
    private final AnimatedMessageDialog dialog;

    TutorialStage6Listener(MainActivity activity, AnimatedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playCloseSound();
        SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Tutorial", 6);
        // The synchronous commit finishes before tutorialStep changes, so on the click thread the
        // stored value is set first.
        editor.commit();
        activity.tutorialStep = 6;
        this.dialog.dismiss();
    }
}
