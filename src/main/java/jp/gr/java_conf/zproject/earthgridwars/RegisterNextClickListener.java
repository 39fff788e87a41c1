/*
 * Drives the welcome tutorial dialog from the activity's step counter. Steps 0 to 2 set the next
 * message and button label, replay the message animation and then increment the counter. Step 3
 * opens the terms dialog and closes this one.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

/**
 * Steps through the tutorial lines, one per tap, using activity.welcomeStep.
 */
class RegisterNextClickListener implements View.OnClickListener {

	private final TutorialDialog dialog;
	final RegisterActivity activity;

	RegisterNextClickListener(RegisterActivity activity, TutorialDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {

		activity.playClickSound();
		// Example: with welcomeStep at 2, a tap shows the signing request labelled 次へ and raises
		// the counter to 3, so the next tap opens the terms.
		switch (activity.welcomeStep) {
		case 0:
			this.dialog.setMessage("しばらく君のサポートをするZ軍曹だ。よろしくな！");
			this.dialog.setFooterButtonText("はい");
			this.dialog.playMessageAnimation();
			break;
		case 1:
			this.dialog.setMessage("これから君は、部隊の指揮を任され戦場に降り立つ訳だが…");
			this.dialog.setFooterButtonText("はい");
			this.dialog.playMessageAnimation();
			break;
		case 2:
			this.dialog.setMessage("その前にこの書類に同意し、サインをしてくれ。");
			this.dialog.setFooterButtonText("次へ");
			this.dialog.playMessageAnimation();
			break;
		case 3:
			activity.showTermsDialog();			
			this.dialog.dismiss();
			// Returning skips the increment, so welcomeStep stays at 3 after the terms dialog
			// opens.
			return;
		}
		activity.welcomeStep++;
	}
}
