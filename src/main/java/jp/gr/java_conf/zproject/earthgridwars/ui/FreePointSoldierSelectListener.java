/*
 * Maps the unit spinner position to a unit id through the list built by
 * FreePointDialog.populateSpinners and stores it in the dialog. A nonzero id enables the footer
 * button with the text 配置; position 0, whose id is 0, disables it again.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class FreePointSoldierSelectListener implements AdapterView.OnItemSelectedListener {
	final FreePointDialog dialog;
	private final List<Integer> soldierIdList;

	FreePointSoldierSelectListener(FreePointDialog dialog, List<Integer> soldierIdList) {
		this.dialog = dialog;
		this.soldierIdList = soldierIdList;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		dialog.soldierId = soldierIdList.get(position);
		if (dialog.soldierId != 0) {
			dialog.footerButton.setText("配置");
			dialog.footerButton.setEnabled(true);
		} else {
			dialog.footerButton.setText("部隊未選択");
			dialog.footerButton.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// 何もしない
	}
}
