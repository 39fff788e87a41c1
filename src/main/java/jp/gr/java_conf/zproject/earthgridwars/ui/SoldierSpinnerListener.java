/*
 * Spinner listener that maps the selected position to a unit id through soldierIdList and updates
 * its owner dialog. Any non-zero id enables the footer button with the confirm label, and id 0,
 * the placeholder, disables it with the not-selected label. Example: ids [0, 7, 9] and position 2
 * set selectedSoldierId to 9.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SoldierSpinnerListener implements AdapterView.OnItemSelectedListener {

	private final List soldierIdList;

	SoldierSpinnerListener(SoldierRecoveryDialog dialog, List soldierIdList) {
		owner = dialog;
		this.soldierIdList = soldierIdList;
	}

	final SoldierRecoveryDialog owner;

	public void onItemSelected(AdapterView<?> av, View v, int position, long id) {
		// Relies on soldierIdList lining up with the spinner, with id 0 at position 0 for the
		// placeholder.
		owner.selectedSoldierId = (Integer) soldierIdList.get(position);

		if (owner.selectedSoldierId != 0) {
			owner.footerButton.setText("決定");
			owner.footerButton.setEnabled(true);
		} else {
			owner.footerButton.setText("部隊未選択");
			owner.footerButton.setEnabled(false);
		}
	}

	public void onNothingSelected(AdapterView<?> av) {
	}
}
