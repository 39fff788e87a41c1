/*
 * Cancel handler for the empty player name error dialog: it only plays the close sound through the
 * listener's activity.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class NameDialogCancelListener implements DialogInterface.OnCancelListener {

	final RegisterNameCheckClickListener listener;

	NameDialogCancelListener(RegisterNameCheckClickListener listener) {

		this.listener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		listener.activity.playCloseSound();
	}
}
