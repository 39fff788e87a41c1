package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Cancelling notifies AroundActivity so it can react to the closed dialog.
 */
class AroundCancelListener2 implements
		DialogInterface.OnCancelListener {
	final AroundActivity activity;

	AroundCancelListener2(AroundActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.onDialogClosed();
	}
}
