/*
 * Dialog button that finishes AroundActivity, whichever button index is passed.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class LocationSettingsCancelListener implements DialogInterface.OnClickListener {
	final AroundActivity activity;
	LocationSettingsCancelListener(AroundActivity activity){
		super();
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
