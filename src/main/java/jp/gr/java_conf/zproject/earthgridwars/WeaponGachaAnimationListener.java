/*
 * When the gacha animation ends, shows the weapon results for the stored request and moves the
 * gacha switcher to its next view. Unlike the soldier listener, it changes no tutorial step. Start
 * and repeat events do nothing.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.animation.Animation;

import jp.gr.java_conf.zproject.earthgridwars.data.ItemCountList;

class WeaponGachaAnimationListener implements
		Animation.AnimationListener {
	final MainActivity activity;
	private final ItemCountList request;

	WeaponGachaAnimationListener(MainActivity parent, ItemCountList request) {
		this.activity = parent;
		this.request = request;
	}

	public void onAnimationStart(Animation animation){
	}

	public void onAnimationRepeat(Animation animation){
	}

	public void onAnimationEnd(Animation animation){
		MainActivity.showWeaponSupplyResult(activity, request);
		activity.gachaSwitcher.showNext();
	}
}
