/*
 * Spinner listener for DeployAttackDialog's unit choice. It stores the id at the selected
 * position, then enables the footer with an action label for a real unit, or disables it with the
 * default label for placeholder id 0.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class DeploySoldierSelectListener implements AdapterView.OnItemSelectedListener {
	private final List<Integer> ids;
	final DeployAttackDialog owner;
	DeploySoldierSelectListener(final DeployAttackDialog owner, final List<Integer> ids) {
		this.owner = owner;
		this.ids = ids;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		owner.selectedSoldierId = ids.get(position);
		if (owner.selectedSoldierId != 0) {
			owner.footerButton.setText("攻撃開始");
			owner.footerButton.setEnabled(true);
		} else {
			owner.footerButton.setText("部隊未選択");
			owner.footerButton.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
