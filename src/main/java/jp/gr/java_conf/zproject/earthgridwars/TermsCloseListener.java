/*
 * Close button handler for a TermsDialog. It plays the close sound and then dismisses the dialog,
 * and it records no tutorial progress.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TermsDialog;

class TermsCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final TermsDialog dialog;

    TermsCloseListener(MainActivity activity, TermsDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.playCloseSound();
        this.dialog.dismiss();
    }
}
