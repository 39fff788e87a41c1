/*
 * Handles the server reply to a registration without an invite code. On success, id1 and id2 from
 * the JSON body are stored as UserId and UserId2 in the ZPRO_IF preferences. TopActivity is then
 * started and this activity finished. Unlike the invite path, no Invite flag is written. A parse
 * error shows toast 301, and a failure shows the given message.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpResponseHandler;

class RegisterResponseHandler extends HttpResponseHandler {

	final RegisterActivity activity;

	RegisterResponseHandler(RegisterActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String responseBody) {

		try {
			JSONObject json = new JSONObject(responseBody);

			SharedPreferences pref = this.activity.getSharedPreferences("ZPRO_IF",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("UserId", json.optString("id1"));
			editor.putString("UserId2", json.optString("id2"));
			// commit writes synchronously, so the ids are saved before TopActivity is started.
			editor.commit();

			Intent intent = new Intent(activity, TopActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast("予期せぬエラーが発生しました。ERROR:301");
		}
	}

	@Override
	public void onFailure(String message) {
		
		activity.showToast(message);
	}
}
