package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Selects the slot at index, plays the close sound and closes the dialog.
 */
class SlotSelectDialogListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final int index;
	private final CustomDialog dialog;

	SlotSelectDialogListener(MainActivity parent, int index, CustomDialog dialog) {
		this.activity = parent;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.playCloseSound();
		// The slot is selected before dismissal, while the dialog is still showing.
		MainActivity.selectSlot(activity, index);
		dialog.dismiss();
	}
}
