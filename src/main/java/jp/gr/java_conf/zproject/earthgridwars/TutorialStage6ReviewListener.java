/*
 * Records tutorial progress 6 in the "ZPRO_IF" preferences and in activity.tutorialStep, dismisses
 * the dialog, then calls activity.openStoreListing. Unlike the stage-6 close handler, it plays no
 * sound.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.AnimatedMessageDialog;

class TutorialStage6ReviewListener implements View.OnClickListener {
	final MainActivity activity;
	private final AnimatedMessageDialog dialog;

	TutorialStage6ReviewListener(MainActivity activity, AnimatedMessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Tutorial", 6);
		editor.commit();
		activity.tutorialStep = 6;
		this.dialog.dismiss();
		// Runs after the save and the dismiss, so progress 6 is already recorded when the activity
		// takes over.
		activity.openStoreListing();
	}
}
