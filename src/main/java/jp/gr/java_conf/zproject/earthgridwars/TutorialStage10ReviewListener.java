/*
 * Saves tutorial progress 10 the same way as the stage-10 close handler, but plays no sound, and
 * after dismissing the dialog it calls activity.openStoreListing.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.AnimatedMessageDialog;

class TutorialStage10ReviewListener implements View.OnClickListener {
	final MainActivity activity;
	private final AnimatedMessageDialog dialog;

	TutorialStage10ReviewListener(MainActivity activity, AnimatedMessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Tutorial", 10);
		editor.commit();
		activity.tutorialStep = 10;
		this.dialog.dismiss();
		// Called last, so progress 10 is already stored and the dialog is closed before control
		// passes to the activity.
		activity.openStoreListing();
	}
}
