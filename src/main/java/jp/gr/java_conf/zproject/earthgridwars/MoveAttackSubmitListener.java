package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MoveAttackDialog;

/**
 * Attack button of the move attack dialog: the unit at the base attacks the selected enemy cell with
 * the three chosen weapon ids.
 */
class MoveAttackSubmitListener implements View.OnClickListener {
    private final MoveAttackDialog dialog;
    final FieldActivity activity;

    MoveAttackSubmitListener(FieldActivity fieldActivity, MoveAttackDialog moveAttackDialog) {
        activity = fieldActivity;
        dialog = moveAttackDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // The ids are read before dismiss and sent as strings in slot order 1, 2, 3; an id of 7
        // goes out as "7".
        FieldActivity.accessSendAttackMove(activity, String.valueOf(dialog.selectedWeapon1Id),
                String.valueOf(dialog.selectedWeapon2Id),
                String.valueOf(dialog.selectedWeapon3Id));
        dialog.dismiss();
    }
}
