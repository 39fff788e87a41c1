/*
 * Advances the last part of the tutorial dialog on each tap, using the activity's dialogStep as
 * the page counter. Steps 0 to 2 set a message and button text, replay the text animation and
 * raise the counter by one. Any other value records completion in shared preferences, sets the
 * tutorial step to 3 and closes the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

class TutorialFinishListener implements View.OnClickListener {
    private final TutorialDialog dialog;
    final FieldActivity activity;

    TutorialFinishListener(FieldActivity fieldActivity, TutorialDialog tutorialDialog) {
        activity = fieldActivity;
        dialog = tutorialDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // Each case loads the next page. For example, a tap at dialogStep 0 shows the grid
        // explanation and the counter becomes 1; the fourth tap, at 3, finishes.
        switch (activity.dialogStep) {
            case 0:
                dialog.setMessage(
                        "格子状に区切られたエリアが、【偵察】済みのエリアだ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 1:
                dialog.setMessage("【空き領地】には部隊の配置、【敵の領地】には配置攻撃や【移動】指示による移動攻撃を仕掛けられるぞ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            case 2:
                dialog.setMessage("以上で部隊の指揮についての説明は終わりだ。1度メイン画面に戻ってくれ。");
                dialog.setFooterButtonText("はい");
                dialog.playMessageAnimation();
                break;
            default:
                SharedPreferences sharedPreferences = activity.getSharedPreferences("ZPRO_IF",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("Update", true);
                editor.putInt("Tutorial", 3);
                // commit writes synchronously, so both values are stored before the dialog closes.
                editor.commit();
                activity.tutorialStep = 3;
                dialog.dismiss();
                return;
        }
        activity.dialogStep++;
    }
}
