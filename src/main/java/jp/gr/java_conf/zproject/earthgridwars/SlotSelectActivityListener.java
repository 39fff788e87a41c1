package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

/**
 * Selects the slot at index with the button sound, then closes the dialog.
 */
class SlotSelectActivityListener implements
		View.OnClickListener {
	final MainActivity activity;
	private final int index;
	private final CustomDialog dialog;

	SlotSelectActivityListener(MainActivity parent, int index, CustomDialog dialog) {
		this.activity = parent;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.playButtonSound();
		MainActivity.selectSlot(activity, index);
		dialog.dismiss();
	}
}
