/*
 * Handles the server reply to a registration that carries an invite code. The body is parsed as
 * JSON. A true code_ng flag shows an error dialog, and its three listeners reach the activity
 * through this handler. Any other reply saves the two ids with an Invite flag and moves on to
 * TopActivity. Parse errors and request failures end as toasts.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;
import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;

class InviteResponseHandler extends HttpResponseHandler {

	final RegisterActivity activity;

	InviteResponseHandler(RegisterActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String responseBody) {

		try {
			JSONObject json = new JSONObject(responseBody);

			// optBoolean gives false when code_ng is absent, so a reply without the flag is
			// treated as an accepted code.
			if (json.optBoolean("code_ng")) {
				CustomDialog dialog = new CustomDialog(activity);
				dialog.setTitle("エラー");
				dialog.setMessage("招待コードが無効です。別のコードを入力してください。");
				dialog.setOnCancelListener(new InviteDialogCancelListener(this));
				dialog.setTitleButtonListener(new InviteDialogCloseClickListener(this, dialog));
				dialog.setFooterButton("OK", new InviteDialogOkClickListener(this, dialog));
				dialog.show();
			} else {

				SharedPreferences pref = this.activity.getSharedPreferences("ZPRO_IF",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("UserId", json.optString("id1"));
				editor.putString("UserId2", json.optString("id2"));
				editor.putBoolean("Invite", true);
				editor.commit();

				Intent intent = new Intent(activity, TopActivity.class);
				activity.startActivity(intent);
				// finish removes the register screen from the back stack once TopActivity has been
				// started.
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast("予期せぬエラーが発生しました。ERROR:302");
		}
	}

	@Override
	public void onFailure(String message) {

		activity.showToast(message);
	}
}
