/*
 * Spinner listener for MoveAttackDialog's first weapon slot: stores the id at the selected
 * position of that slot's own id list in selectedWeapon1Id; position 0 gives 0.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class MoveWeaponSlot1Listener implements AdapterView.OnItemSelectedListener {
	private final List<Integer> ids;
	final MoveAttackDialog owner;
	MoveWeaponSlot1Listener(final MoveAttackDialog owner, final List<Integer> ids) {
		this.owner = owner;
		this.ids = ids;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		owner.selectedWeapon1Id = ids.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
