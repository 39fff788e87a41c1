/*
 * Chains the top screen's title animations. When the first animation ends, it loads R.anim.title
 * onto the title image and attaches a TitleUpdateAnimationListener, which reaches the activity
 * through this object.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class TitleAnimationListener implements Animation.AnimationListener {

	final TopActivity activity;

	TitleAnimationListener(TopActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		ImageView imaTitle = (ImageView) this.activity.findViewById(R.id.image_title);
		Animation animTitle = AnimationUtils.loadAnimation(this.activity, R.anim.title);
		animTitle.setAnimationListener(new TitleUpdateAnimationListener(this));
		imaTitle.startAnimation(animTitle);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
