/*
 * On click, plays the button sound and then calls requestNpcRanking on the activity.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

class NpcRankingClickListener implements
		View.OnClickListener {
	final MainActivity activity;

	NpcRankingClickListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.playButtonSound();
		activity.requestNpcRanking();
	}
}
