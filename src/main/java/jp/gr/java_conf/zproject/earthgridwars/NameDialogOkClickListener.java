/*
 * Footer OK handler for the empty player name error dialog: plays the click sound rather than the
 * close sound, then dismisses the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

class NameDialogOkClickListener implements View.OnClickListener {

	private final CustomDialog dialog;
	final RegisterNameCheckClickListener listener;

	NameDialogOkClickListener(RegisterNameCheckClickListener listener, CustomDialog dialog) {

		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		listener.activity.playClickSound();
		dialog.dismiss();
	}
}
