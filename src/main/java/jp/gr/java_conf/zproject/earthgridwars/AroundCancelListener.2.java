package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Only plays the close sound on cancel.
 */
class AroundCancelListener implements DialogInterface.OnCancelListener {

	final AroundActivity activity;

	AroundCancelListener(AroundActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
		this.activity.playCloseSound();
	}
}
