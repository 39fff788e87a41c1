/*
 * Advances the second tutorial by one message per button press, using activity.tutorialCount.
 * Counts 0 and 1 each show a message with a はい button, and any other count closes the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

/**
 * Second tutorial stage; it shares activity.tutorialCount, so the counter has to be reset before
 * this stage starts at 0.
 */
class ReturnTutorialListener implements View.OnClickListener {

    final AroundActivity activity;
    private final TutorialDialog dialog;

    ReturnTutorialListener(final AroundActivity activity, final TutorialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        switch (activity.tutorialCount) {
            case 0:
                dialog.setMessage("【自分の領地】は青く色の付いたエリアだぞ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 1:
                dialog.setMessage("次は部隊の指揮について説明する。1度メイン画面に戻ってくれ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            // The return skips the increment, so after closing the count stays at the value that
            // closed it, e.g. 2.
            default:
                dialog.dismiss();
                return;
        }
        // Reached only after a message was shown; taps at 0 and 1 raise the count to 1 and then 2.
        activity.tutorialCount++;
    }
}
