/*
 * Spinner listener that copies the selected item's text into its owner GachaDialog's
 * selectedValue, where the caller reads the chosen quantity; clearing the selection leaves the
 * last value in place.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.widget.AdapterView;

class GachaSpinnerListener implements AdapterView.OnItemSelectedListener {

	GachaSpinnerListener(GachaDialog gachaDialog) {
		owner = gachaDialog;
	}

	final GachaDialog owner;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		owner.selectedValue = (String) parent.getSelectedItem();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
