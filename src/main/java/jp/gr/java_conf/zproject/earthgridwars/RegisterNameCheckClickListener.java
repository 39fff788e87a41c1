/*
 * Submit handler for the register dialog. It reads the player name and invite code and picks the
 * registration path. With a name present, a non-empty code goes to registerWithInviteCode and an
 * empty code goes to registerUser. An empty name instead shows an error dialog, and that dialog's
 * listeners reach the activity through this object.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.RegisterDialog;

class RegisterNameCheckClickListener implements View.OnClickListener {

	private final RegisterDialog dialog;
	final RegisterActivity activity;

	RegisterNameCheckClickListener(RegisterActivity activity, RegisterDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		activity.playClickSound();
		String name = this.dialog.getUserName();
		// A length of 0 is the only rejected case; the name is not trimmed here.
		if (name.length() != 0) {
			String code = this.dialog.getInviteCode();
			if (code.length() != 0) {
				activity.registerWithInviteCode(name, code);
			} else {
				activity.registerUser(name);
			}
		} else {
			CustomDialog dialog = new CustomDialog(activity);
			dialog.setTitle("エラー");
			dialog.setMessage("プレイヤー名を入力してください。");
			dialog.setOnCancelListener(new NameDialogCancelListener(this));
			dialog.setTitleButtonListener(new NameDialogCloseClickListener(this, dialog));
			dialog.setFooterButton("OK", new NameDialogOkClickListener(this, dialog));
			dialog.show();
		}
	}
}
