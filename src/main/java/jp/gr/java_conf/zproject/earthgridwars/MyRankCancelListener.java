/*
 * On cancel, plays the close sound and then calls dismiss on the dialog that was passed in.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class MyRankCancelListener implements
		DialogInterface.OnCancelListener {
	final MainActivity activity;

	MyRankCancelListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.playCloseSound();
		dialog.dismiss();
	}
}
