/*
 * On click, plays the button sound and then calls requestFieldRanking on the activity, so the
 * sound comes before the request.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

class FieldRankingClickListener implements
		View.OnClickListener {
	final MainActivity activity;

	FieldRankingClickListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.playButtonSound();
		activity.requestFieldRanking();
	}
}
