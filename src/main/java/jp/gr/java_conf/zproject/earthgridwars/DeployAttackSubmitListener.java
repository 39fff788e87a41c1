/*
 * Submit button of the deploy attack dialog on the reconnaissance screen. After the button sound,
 * the selected soldier and three weapon ids are read from the dialog and passed as strings to
 * sendAttackRequest. The dialog is dismissed afterwards.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.DeployAttackDialog;

class DeployAttackSubmitListener implements View.OnClickListener {

	private final DeployAttackDialog dialog;
	final AroundActivity activity;

	DeployAttackSubmitListener(AroundActivity activity, DeployAttackDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		
		this.activity.playButtonSound();
		this.activity.sendAttackRequest(String.valueOf(dialog.selectedSoldierId),
				String.valueOf(dialog.selectedWeapon1Id),
				String.valueOf(dialog.selectedWeapon2Id),
				String.valueOf(dialog.selectedWeapon3Id));
		this.dialog.dismiss();
	}
}
