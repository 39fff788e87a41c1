/*
 * Saves tutorial progress 8 like the stage-8 close handler, but plays no sound, and after
 * dismissing the dialog it hands off to activity.openStoreListing.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.AnimatedMessageDialog;

class TutorialStage8ReviewListener implements View.OnClickListener {
	final MainActivity activity;
	private final AnimatedMessageDialog dialog;

	TutorialStage8ReviewListener(MainActivity activity, AnimatedMessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SharedPreferences prefs = activity.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Tutorial", 8);
		editor.commit();
		activity.tutorialStep = 8;
		this.dialog.dismiss();
		// Called after the save and the dismiss, so progress 8 is already recorded before the
		// activity acts.
		activity.openStoreListing();
	}
}
