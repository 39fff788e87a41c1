/*
 * Parses a JSON reply from the server. It keeps the "re" value as a string for subclasses to
 * parse, and saves the first "u" entry's "up" and "uf" values as "Point" and "Field" in the
 * private ZPRO_IF preferences.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
	/* 変数 */
	protected String result;
	
	/* Context */
	protected Context context;
	
	public ApiResponse(Context _context, String _res) throws JSONException {
		context = _context;// context取得
		
		JSONObject root = new JSONObject(_res);
		result = root.getString("re");
		// "u" holds JSON array text, not a nested array, so it is parsed again here.
		// getJSONObject(0) throws JSONException when that array is empty.
		JSONArray user = new JSONArray(root.getString("u"));
		
		SharedPreferences prefs = context.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Point", user.getJSONObject(0).optString("up"));
		editor.putString("Field", user.getJSONObject(0).optString("uf"));
		editor.commit();
	}
}
