/*
 * Spinner listener for DeployAttackDialog's third weapon slot: stores the id at the selected
 * position of the shared weapon id list in selectedWeapon3Id; position 0 gives 0.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class DeployWeaponSlot3Listener implements AdapterView.OnItemSelectedListener {
	private final List<Integer> ids;
	final DeployAttackDialog owner;
	DeployWeaponSlot3Listener(final DeployAttackDialog owner, final List<Integer> ids) {
		this.owner = owner;
		this.ids = ids;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		owner.selectedWeapon3Id = ids.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
