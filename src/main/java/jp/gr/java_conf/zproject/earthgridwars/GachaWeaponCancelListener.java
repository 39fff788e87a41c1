/*
 * Cancel callback for the weapon gacha dialog on MainActivity; it only plays the close sound.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class GachaWeaponCancelListener implements DialogInterface.OnCancelListener {

	final MainActivity activity;

	GachaWeaponCancelListener(MainActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		activity.playCloseSound();
	}
}
