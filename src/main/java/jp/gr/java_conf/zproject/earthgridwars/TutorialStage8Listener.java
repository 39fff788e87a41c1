/*
 * Marks tutorial progress 8 when a message dialog is closed. It plays the close sound, writes 8
 * under "Tutorial" in the "ZPRO_IF" preferences, copies it into activity.tutorialStep and
 * dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.AnimatedMessageDialog;

class TutorialStage8Listener implements View.OnClickListener {
    final MainActivity activity;
    private final AnimatedMessageDialog dialog;

    TutorialStage8Listener(MainActivity activity, AnimatedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playCloseSound();
        SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Tutorial", 8);
        // commit is synchronous, so the stored value is written before the in-memory step is set
        // and the dialog is dismissed.
        editor.commit();
        activity.tutorialStep = 8;
        this.dialog.dismiss();
    }
}
