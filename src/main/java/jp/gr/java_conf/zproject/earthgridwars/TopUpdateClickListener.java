/*
 * Update button handler for a top screen info dialog: dismisses the dialog, then asks the activity
 * to open its store page.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.InfoDialog;

class TopUpdateClickListener implements View.OnClickListener {

	private final InfoDialog dialog;
	final TopActivity activity;

	TopUpdateClickListener(TopActivity activity, InfoDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		this.dialog.dismiss();
		this.activity.openStorePage();
	}
}
