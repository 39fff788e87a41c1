/*
 * Finishes the register activity whenever its dialog is cancelled, without playing any sound.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class RegisterCancelListener implements DialogInterface.OnCancelListener {
	
	final RegisterActivity activity;

	RegisterCancelListener(RegisterActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		activity.finish();
	}
}
