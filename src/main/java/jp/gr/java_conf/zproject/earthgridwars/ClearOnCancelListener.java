/*
 * Plays the main activity's close sound when its dialog is cancelled, then empties the given list,
 * so every cancel leaves that list empty.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import java.util.List;

class ClearOnCancelListener implements DialogInterface.OnCancelListener {

	private final List target;
	final MainActivity activity;
	
	ClearOnCancelListener(MainActivity activity, List target) {

		this.activity = activity;
		this.target = target;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
		activity.playCloseSound();
		target.clear();
	}
}
