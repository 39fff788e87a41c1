/*
 * Exit button handler for a top screen info dialog: dismisses the dialog, then finishes the top
 * activity, with no sound.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.InfoDialog;

class TopExitClickListener implements View.OnClickListener {

	private final InfoDialog dialog;
	final TopActivity activity;

	TopExitClickListener(TopActivity activity, InfoDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		this.dialog.dismiss();
		this.activity.finish();
	}
}
