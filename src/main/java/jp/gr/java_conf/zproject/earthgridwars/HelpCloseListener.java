/*
 * Click handler for a WebDialog's close control. It plays the activity's close sound and then
 * dismisses the dialog that was fixed at construction.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.WebDialog;

class HelpCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final WebDialog dialog;

    HelpCloseListener(MainActivity activity, WebDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playCloseSound();
        this.dialog.dismiss();
    }
}
