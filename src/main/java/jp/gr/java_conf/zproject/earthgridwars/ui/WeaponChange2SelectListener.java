/*
 * Spinner listener for the second weapon slot of WeaponChangeDialog. It records the chosen weapon
 * id and updates the footer button shared with the other slots, taking all three slot ids into
 * account.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class WeaponChange2SelectListener implements AdapterView.OnItemSelectedListener {

	private final List weaponIdList;

	WeaponChange2SelectListener(WeaponChangeDialog dialog, List weaponIdList) {
		owner = dialog;
		this.weaponIdList = weaponIdList;
	}

	final WeaponChangeDialog owner;

	@Override
	public void onItemSelected(AdapterView<?> av, View v, int position,
			long id) {

		// Position indexes weaponIdList directly, so the list must hold one Integer per spinner item in
		// the same order.
		owner.weapon2Id = (Integer) weaponIdList.get(position);
		// A zero choice disables the button only when all three slots are zero; otherwise the
		// button keeps its state. Example: with weapon1Id 5, setting slot 2 to 0 leaves the button
		// as slot 1's choice left it.
		if (owner.weapon2Id != 0) {
			owner.footerButton.setText("決定");
			owner.footerButton.setEnabled(true);
		} else if (owner.weapon1Id == 0 && owner.weapon2Id == 0
				&& owner.weapon3Id == 0) {
			owner.footerButton.setText("変更無し");
			owner.footerButton.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
