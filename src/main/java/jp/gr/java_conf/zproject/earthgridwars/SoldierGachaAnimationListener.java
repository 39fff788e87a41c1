/*
 * When the gacha animation ends, shows the soldier results for the stored request, moves the gacha
 * switcher to its next view and advances the tutorial on the first run. Start and repeat events
 * are ignored.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.SharedPreferences;
import android.view.animation.Animation;

import jp.gr.java_conf.zproject.earthgridwars.data.ItemCountList;

class SoldierGachaAnimationListener implements
		Animation.AnimationListener {
	final MainActivity activity;
	private final ItemCountList request;

	SoldierGachaAnimationListener(MainActivity parent, ItemCountList request) {
		this.activity = parent;
		this.request = request;
	}

	public void onAnimationStart(Animation animation){
	}

	public void onAnimationRepeat(Animation animation){
	}

	public void onAnimationEnd(Animation animation){
		MainActivity.showSoldierSupplyResult(activity, request);
		activity.gachaSwitcher.showNext();
		// At step 0, the step is saved as 1 in both ZPRO_IF and the field, and status is refreshed
		// here; this is the refresh that SoldierGachaCallback skips.
		if (activity.tutorialStep == 0) {
			SharedPreferences.Editor editor = activity.getSharedPreferences("ZPRO_IF",
					MainActivity.MODE_PRIVATE).edit();
			editor.putInt("Tutorial", 1);
			editor.commit();
			activity.tutorialStep = 1;
			activity.refreshStatusFromPreferences();
		}
	}
}
