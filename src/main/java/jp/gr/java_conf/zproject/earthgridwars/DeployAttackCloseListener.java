/*
 * Close button of the deploy attack dialog on the reconnaissance screen. It plays the close sound
 * and dismisses the dialog without sending any request.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.DeployAttackDialog;

class DeployAttackCloseListener implements
		View.OnClickListener {
	final AroundActivity activity;
	private final DeployAttackDialog dialog;

	DeployAttackCloseListener(AroundActivity parent, DeployAttackDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.playCloseSound();
		dialog.dismiss();
	}
}
