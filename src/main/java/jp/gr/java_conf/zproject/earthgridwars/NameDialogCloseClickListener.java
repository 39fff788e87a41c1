/*
 * Title button handler for the empty player name error dialog that RegisterNameCheckClickListener
 * builds: plays the close sound, then dismisses that dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

class NameDialogCloseClickListener implements View.OnClickListener {

	private final CustomDialog dialog;
	final RegisterNameCheckClickListener listener;

	NameDialogCloseClickListener(RegisterNameCheckClickListener listener, CustomDialog dialog) {

		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		listener.activity.playCloseSound();
		dialog.dismiss();
	}
}
