/*
 * When the second title animation ends, it checks whether the data reply has already set
 * firstPartDone. If so, it navigates by userId. If not, it marks its own half done and, unless an
 * app update is required, shows an 更新中… progress dialog that the reply later cancels.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.animation.Animation;

import jp.gr.java_conf.zproject.earthgridwars.ui.ProgressDialog;

/**
 * firstPartDone is shared with TopDataResponseHandler, and whichever of the two finishes second
 * does the navigation.
 */
class TitleUpdateAnimationListener implements Animation.AnimationListener {

	final TitleAnimationListener listener;

	TitleUpdateAnimationListener(TitleAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		if (this.listener.activity.firstPartDone) {

			// A non-empty userId leads to the main screen and an empty one to registration.
			if (!"".equals(this.listener.activity.userId)) {
				this.listener.activity.goToMain();
			} else {
				this.listener.activity.goToRegister();
			}
		} else {

			if (this.listener.activity.appUpdateRequired == false) {
				this.listener.activity.updateDialog = new ProgressDialog(this.listener.activity,
						"更新中…");
				this.listener.activity.updateDialog.show();
			}

			this.listener.activity.firstPartDone = true;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
