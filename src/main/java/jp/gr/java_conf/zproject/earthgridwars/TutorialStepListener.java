/*
 * Steps through the command tutorial one page per tap, with the activity's dialogStep as the
 * counter. Steps 0 to 5 each set a message, set the button text and replay the animation, after
 * which the counter rises by one. At step 6 or beyond, the dialog is dismissed and the counter is
 * left unchanged.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class TutorialStepListener implements View.OnClickListener {
    private final TutorialDialog dialog;
    final FieldActivity activity;

    TutorialStepListener(FieldActivity fieldActivity, TutorialDialog tutorialDialog) {
        activity = fieldActivity;
        dialog = tutorialDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // Six taps fill pages 0 to 5; the seventh tap, with dialogStep at 6, reaches the default
        // case and closes the dialog.
        switch (activity.dialogStep) {
            case 0:
                dialog.setMessage("それでは各指示について説明するぞ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 1:
                dialog.setMessage("【増員】は、戦闘によって守備力が減少している時にのみ行える指示だ。\n" +
                        "保有している部隊を守備要員として送り込み、守備力を回復させるぞ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 2:
                dialog.setMessage("【変更】は、兵器の支給/変更をしたい場合に行う指示だ。\n" +
                        "兵器を変更した場合、先に支給していた兵器は破棄されるから注意しろ！");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 3:
                dialog.setMessage("【移動】は、部隊を周囲のエリアに移動させる場合に行う指示だ。\n" +
                        "配置/移動直後は、しばらく【移動】指示が出せなくなるぞ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 4:
                dialog.setMessage("【偵察】は、部隊の周囲に【空き領地】や【敵の領地】が無いか確認する場合に行う指示だ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 5:
                dialog.setMessage("それではさっそく、【偵察】指示を出してみてくれ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            default:
                dialog.dismiss();
                // Returning here skips the increment, so dialogStep keeps the value that closed
                // the dialog, and any further tap takes this branch again.
                return;
        }
        activity.dialogStep++;
    }
}
