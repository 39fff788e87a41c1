/*
 * Runs when a list dialog is cancelled, for example by the back key: it plays the close sound and
 * empties the list shared with that dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import java.util.List;

class ListCancelListener implements DialogInterface.OnCancelListener {
    private final List list;
    final FieldActivity activity;

    ListCancelListener(FieldActivity fieldActivity, List l) {
        activity = fieldActivity;
        list = l;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
        list.clear();
    }
}
