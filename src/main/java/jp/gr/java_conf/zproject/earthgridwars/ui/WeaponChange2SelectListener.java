package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Keeps the weapon2Id of the owning dialog in step with the spinner, using a list whose positions
 * match the spinner's items.
 */
class WeaponChange2SelectListener implements AdapterView.OnItemSelectedListener {

	private final List w2List;

	WeaponChange2SelectListener(WeaponChangeDialog dialog, List tmpList) {
		owner = dialog;
		w2List = tmpList;
	}

	final WeaponChangeDialog owner;

	@Override
	public void onItemSelected(AdapterView<?> av, View v, int position,
			long id) {

		// Position indexes w2List directly, so the list must hold one Integer per spinner item in
		// the same order.
		owner.weapon2Id = (Integer) w2List.get(position);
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
