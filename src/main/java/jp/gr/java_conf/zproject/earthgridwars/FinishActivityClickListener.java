package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
	final AroundActivity activity;
	FinishActivityClickListener(AroundActivity activity){
		super();
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		// アクティビティ終了
		activity.finish();
	}
}
