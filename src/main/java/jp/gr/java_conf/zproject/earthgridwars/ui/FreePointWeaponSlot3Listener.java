/*
 * Stores the id at the chosen position of the third weapon spinner into FreePointDialog.weapon3Id;
 * position 0 yields 0 for the なし entry. The footer button is not touched, so weapon choice does
 * not affect placement.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class FreePointWeaponSlot3Listener implements AdapterView.OnItemSelectedListener {
	final FreePointDialog dialog;
	private final List<Integer> weaponIdList;

	FreePointWeaponSlot3Listener(FreePointDialog dialog, List<Integer> weaponIdList) {
		this.dialog = dialog;
		this.weaponIdList = weaponIdList;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		dialog.weapon3Id = weaponIdList.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// 何もしない
	}
}
