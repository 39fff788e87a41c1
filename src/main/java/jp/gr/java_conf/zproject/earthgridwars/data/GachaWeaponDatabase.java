/*
 * Keeps gacha weapon records in the GACHA_WEAPON table of gacha_weapon.db. onCreate creates the
 * table and importGachaWeapons refills it wholesale from a JSON array. OPEN, APP_POINT and
 * APP_COIN are read with getInt and stored as INTEGER.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class GachaWeaponDatabase extends SQLiteOpenHelper {
	public GachaWeaponDatabase(Context context) {
		super(context, "gacha_weapon.db", null, 1);
	}
	public void importGachaWeapons(SQLiteDatabase database, String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		int ubound = jsonArray.length();
		// Deleting first makes the import a full replacement. Each element must carry all six
		// keys, because getString and getInt throw JSONException on a missing one, leaving only
		// the rows inserted before it.
		database.delete("GACHA_WEAPON", null, null);
		ContentValues values = new ContentValues();
		for (int i = 0; i < ubound; i++) {
			values.clear();
			values.put("GACHA_WEAPON_ID",	jsonArray.getJSONObject(i).getString("m_gacha_weapon_id"));
			values.put("OPEN",				jsonArray.getJSONObject(i).getInt("open_field_count"));
			values.put("NAME",				jsonArray.getJSONObject(i).getString("name"));
			values.put("DETAILS",			jsonArray.getJSONObject(i).getString("details"));
			values.put("APP_POINT",			jsonArray.getJSONObject(i).getInt("app_point"));
			values.put("APP_COIN",			jsonArray.getJSONObject(i).getInt("app_coin"));
			database.insert("GACHA_WEAPON", null, values);
		}
	}
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE GACHA_WEAPON(_id INTEGER PRIMARY KEY,GACHA_WEAPON_ID TEXT, OPEN INTEGER, NAME TEXT, DETAILS TEXT, APP_POINT INTEGER, APP_COIN INTEGER)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// 今のところなにもしない
	}
}
