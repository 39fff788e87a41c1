package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
	final AroundActivity activity;
	ActivityCancelListener(AroundActivity activity){
		super();
		this.activity = activity;
	}
	public void onCancel(DialogInterface dialog) {
		activity.onDialogCanceled();
	}
}
