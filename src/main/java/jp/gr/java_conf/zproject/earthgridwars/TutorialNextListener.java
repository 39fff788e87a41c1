/*
 * Two-page tutorial dialog: at dialogStep 0 a tap shows the message about finding your own
 * territory and moves the counter to 1; any later tap closes the dialog without changing the
 * counter.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class TutorialNextListener implements View.OnClickListener {
    private final TutorialDialog dialog;
    final FieldActivity activity;

    TutorialNextListener(FieldActivity fieldActivity, TutorialDialog tutorialDialog) {
        activity = fieldActivity;
        dialog = tutorialDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        switch (activity.dialogStep) {
            case 0:
                dialog.setMessage(
                        "【自分の領地】は青く色の付いたエリアだ。探してみてくれ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                // Only this case increments, so dialogStep stays at 1 after the dialog closes.
                activity.dialogStep++;
                break;
            default:
                dialog.dismiss();
        }
    }
}
