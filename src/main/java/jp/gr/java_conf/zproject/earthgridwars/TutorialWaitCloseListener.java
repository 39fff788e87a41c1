/*
 * Click handler for a TutorialDialog button: plays the button sound, then dismisses the dialog. It
 * advances no tutorial step and writes no state.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class TutorialWaitCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final TutorialDialog dialog;

    TutorialWaitCloseListener(MainActivity activity, TutorialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playButtonSound();
        dialog.dismiss();
    }
}
