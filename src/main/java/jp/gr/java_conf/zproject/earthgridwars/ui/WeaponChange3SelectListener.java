/*
 * Records the third slot's weapon choice on WeaponChangeDialog and refreshes its footer button.
 * The other slot listeners also write to that button, so it reflects whichever listener last
 * changed it.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Does the same job as WeaponChange2SelectListener, but for weapon3Id, with weaponIdList giving one Integer
 * per spinner position.
 */
class WeaponChange3SelectListener implements AdapterView.OnItemSelectedListener {

	private final List weaponIdList;

	WeaponChange3SelectListener(WeaponChangeDialog dialog, List weaponIdList) {
		owner = dialog;
		this.weaponIdList = weaponIdList;
	}

	final WeaponChangeDialog owner;

	@Override
	public void onItemSelected(AdapterView<?> av, View v, int position,
			long id) {

		owner.weapon3Id = (Integer) weaponIdList.get(position);
		// Any non-zero id enables the confirm label. A zero id disables the button only if
		// weapon1Id and weapon2Id are also 0; for example, weapon2Id 4 with this slot set back to
		// 0 keeps the button enabled.
		if (owner.weapon3Id != 0) {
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
