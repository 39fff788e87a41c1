/*
 * Close button of the soldier list dialog: it plays the close sound, dismisses the dialog and then
 * clears the list that backs it, the same clearing ListCancelListener does when the dialog is
 * cancelled.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierListDialog;

class ListDialogClickListener implements View.OnClickListener {
    private final SoldierListDialog dialog;
    private final List list;
    final FieldActivity activity;

    ListDialogClickListener(FieldActivity fieldActivity, SoldierListDialog listDialog, List l) {
        activity = fieldActivity;
        dialog = listDialog;
        list = l;
    }

    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        dialog.dismiss();
        list.clear();
    }
}
