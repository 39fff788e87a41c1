/*
 * Dialog button handler that opens the system location source settings, ignoring the button index.
 * If no activity can handle that intent, the exception is swallowed and the current screen stays.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsListener implements DialogInterface.OnClickListener {
	final AroundActivity activity;
	WifiSettingsListener(AroundActivity activity){
		super();
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		try {
			// 位置情報設定アクティビティを開く
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} catch (ActivityNotFoundException e) {
			// 設定画面がない場合は何もしない
		}
	}
}
