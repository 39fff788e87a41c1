/*
 * Closes a message dialog and marks tutorial progress 10. It plays the close sound, writes 10
 * under "Tutorial" in the "ZPRO_IF" preferences, copies it into activity.tutorialStep and
 * dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.AnimatedMessageDialog;

class TutorialStage10Listener implements View.OnClickListener {
    final MainActivity activity;
    private final AnimatedMessageDialog dialog;

    TutorialStage10Listener(MainActivity activity, AnimatedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playCloseSound();
        SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Tutorial", 10);
        // commit is synchronous, so the saved value is written before the in-memory step changes
        // and before the dialog is dismissed.
        editor.commit();
        activity.tutorialStep = 10;
        this.dialog.dismiss();
    }
}
