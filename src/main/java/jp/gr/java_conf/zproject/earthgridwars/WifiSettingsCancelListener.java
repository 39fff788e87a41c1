/*
 * Dialog button handler that finishes the AroundActivity whatever button index it receives, so
 * declining the prompt leaves the screen.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class WifiSettingsCancelListener implements DialogInterface.OnClickListener {

    final AroundActivity activity;

    WifiSettingsCancelListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
