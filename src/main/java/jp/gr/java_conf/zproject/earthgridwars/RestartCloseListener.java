/*
 * On click, dismisses the info dialog and then calls goToTop, with no sound; RestartOkListener
 * takes exactly the same steps.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.InfoDialog;

class RestartCloseListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final InfoDialog dialog;

	RestartCloseListener(MainActivity parent, InfoDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.goToTop();
	}
}
