/*
 * Stores the id at the chosen position of WeaponChangeDialog's first spinner into weapon1Id and
 * updates the footer button. Position 0 maps to 0, meaning no change or none.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class WeaponChange1SelectListener implements AdapterView.OnItemSelectedListener {
	final WeaponChangeDialog dialog;
	private final List<Integer> weaponIdList;

	WeaponChange1SelectListener(WeaponChangeDialog dialog, List<Integer> weaponIdList) {
		this.dialog = dialog;
		this.weaponIdList = weaponIdList;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		dialog.weapon1Id = weaponIdList.get(position);
		if (dialog.weapon1Id != 0) {
			dialog.footerButton.setText("決定");
			dialog.footerButton.setEnabled(true);
		} else if (dialog.weapon1Id == 0 && dialog.weapon2Id == 0 && dialog.weapon3Id == 0) {
			dialog.footerButton.setText("変更無し");
			dialog.footerButton.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// 何もしない
	}
}
