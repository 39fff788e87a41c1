/*
 * Submit button handler for the rules dialog: plays the click sound, opens the player name dialog,
 * then dismisses the rules dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.RulesDialog;

class RegisterSubmitClickListener implements View.OnClickListener {

	private final RulesDialog dialog;
	final RegisterActivity activity;

	RegisterSubmitClickListener(RegisterActivity activity, RulesDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		activity.playClickSound();
		activity.showPlayerNameDialog();
		this.dialog.dismiss();
	}
}
