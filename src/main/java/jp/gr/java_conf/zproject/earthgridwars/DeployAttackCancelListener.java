/*
 * When the deploy attack dialog is cancelled, this only plays the close sound; the cancel itself
 * closes the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class DeployAttackCancelListener implements
		DialogInterface.OnCancelListener {
	final AroundActivity activity;

	DeployAttackCancelListener(AroundActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.playCloseSound();
	}
}
