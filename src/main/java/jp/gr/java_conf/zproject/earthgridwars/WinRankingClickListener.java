/*
 * On click, plays the button sound and then calls requestWinRanking on the activity.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

class WinRankingClickListener implements
		View.OnClickListener {
	final MainActivity activity;

	WinRankingClickListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.playButtonSound();
		activity.requestWinRanking();
	}
}
