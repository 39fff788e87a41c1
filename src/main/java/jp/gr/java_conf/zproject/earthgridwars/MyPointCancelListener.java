/*
 * Cancel callback for the own-point dialog on AroundActivity; it only plays the close sound.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class MyPointCancelListener implements DialogInterface.OnCancelListener {
	final AroundActivity activity;
	MyPointCancelListener(AroundActivity activity){
		super();
		this.activity = activity;
	}
	public void onCancel(DialogInterface dialog) {
		activity.playCloseSound();
	}
}
