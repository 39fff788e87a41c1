/*
 * Keeps weapon master rows and the user's owned count per weapon in weapon.db, with TEXT columns
 * throughout. importWeapons replaces the table from a master JSON array, and updateCounts resets
 * and refills counts from an owned-weapon array. addCount and subtractCount adjust one weapon's
 * count in place. onUpgrade drops and rebuilds the table.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class WeaponDatabase extends SQLiteOpenHelper {
	public WeaponDatabase(Context context) {
		super(context, "weapon.db", null, 1);
	}
	/**
	 * Reads COUNT from the first row whose WEAPON_ID equals id, adds num and writes the sum as
	 * text to every matching row, returning that row count. For example, COUNT '0' with num 1
	 * stores '1'. An unknown id throws, because getInt runs on an empty cursor.
	 */
	public int addCount(SQLiteDatabase database, String id, int num) {
		int count = 0;
		String columns[] = { "COUNT" };
		String selection = "WEAPON_ID = ?";
		String selectionArgs[] = { id };
		Cursor cursor = database.
				query("WEAPON", columns, selection, selectionArgs, null, null, null);
		cursor.moveToFirst();
		count = cursor.getInt(cursor.getColumnIndex("COUNT"));
		cursor.close();
		count += num;
		ContentValues values = new ContentValues();
		values.put("COUNT", String.valueOf(count));
		return database.
				update("WEAPON", values, selection, selectionArgs);
	}
	public void importWeapons(SQLiteDatabase database, String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		int ubound = jsonArray.length();
		// Emptying the table also drops every owned count, since COUNT is not re-inserted.
		// updateCounts has to run after an import to restore them.
		database.delete("WEAPON", null, null);
		ContentValues values = new ContentValues();
		for (int i = 0; i < ubound; i++) {
			values.clear();
			values.put("WEAPON_ID",	jsonArray.getJSONObject(i).getString("m_weapon_id"));
			values.put("TYPE",		jsonArray.getJSONObject(i).getString("type"));
			values.put("NAME",		jsonArray.getJSONObject(i).getString("name"));
			values.put("DETAILS",	jsonArray.getJSONObject(i).getString("details"));
			values.put("VALUE",		jsonArray.getJSONObject(i).getString("value"));
			values.put("APP_POINT",	jsonArray.getJSONObject(i).getString("app_point"));
			values.put("APP_COIN",	jsonArray.getJSONObject(i).getString("app_coin"));
			database.insert("WEAPON", null, values);
		}
	}
	/**
	 * Mirror of addCount with num subtracted and no lower bound: COUNT '2' minus 5 stores '-3'.
	 */
	public int subtractCount(SQLiteDatabase database, String id, int num) {
		int count = 0;
		String columns[] = { "COUNT" };
		String selection = "WEAPON_ID = ?";
		String selectionArgs[] = { id };
		Cursor cursor = database.
				query("WEAPON", columns, selection, selectionArgs, null, null, null);
		cursor.moveToFirst();
		count = cursor.getInt(cursor.getColumnIndex("COUNT"));
		cursor.close();
		count -= num;
		ContentValues values = new ContentValues();
		values.put("COUNT", String.valueOf(count));
		int rowCount = database.
				update("WEAPON", values, selection, selectionArgs);
		return rowCount;			// 更新件数を返す
	}
	public void updateCounts(SQLiteDatabase database, String json) throws JSONException {
		// 保有兵器のJSONを解析し、
		// Sqlite内の保有数を一度すべて0にした上で、
		// レコードごとに保有数を更新する
		JSONArray jsonArray = new JSONArray(json);
		int ubound = jsonArray.length();
		ContentValues values = new ContentValues();
		values.put("COUNT", "0");
		// Resetting all counts before the loop makes the JSON the full owned list, so weapons it
		// omits end at 0.
		database.update("WEAPON", values, null, null);
		String whereArgs[] = { "" };
		for (int i = 0; i < ubound; i++) {
			values.clear();
			whereArgs[0] = jsonArray.getJSONObject(i).getString("id");
			values.put("COUNT",	jsonArray.getJSONObject(i).getString("count"));
			database.update("WEAPON", values, "WEAPON_ID" + " = ?", whereArgs);
		}
	}
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE WEAPON(_id INTEGER PRIMARY KEY,WEAPON_ID TEXT, TYPE TEXT, NAME TEXT, DETAILS TEXT, VALUE TEXT, APP_POINT TEXT, APP_COIN TEXT, COUNT TEXT)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// テーブルを削除してから作り直す
		database.execSQL("DROP TABLE IF EXISTS " + "WEAPON");
		// Dropping the table on a version change loses all weapon rows and counts. They come back
		// only through importWeapons and updateCounts.
		onCreate(database);
	}
}
