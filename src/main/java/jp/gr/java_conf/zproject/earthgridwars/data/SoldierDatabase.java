/*
 * Stores soldier master rows and the user's owned count per soldier in soldier.db. importSoldiers
 * replaces every row from a master JSON array, and updateCounts zeroes all counts and then sets
 * them from an owned-soldier array. addCount and subtractCount change one soldier's count by
 * reading and rewriting it. All columns except _id are TEXT, so numbers go in as strings.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class SoldierDatabase extends SQLiteOpenHelper {
	public SoldierDatabase(Context context) {
		super(context, "soldier.db", null, 1);
	}
	/**
	 * Reads the first matching row's COUNT, adds num and writes the sum to every matching row,
	 * returning how many rows update changed. For example, COUNT '3' with num 2 stores '5'. The id
	 * must exist, since on an empty cursor moveToFirst returns false and getInt throws.
	 */
	public int addCount(SQLiteDatabase database, String id, int num) {
		int count = 0;
		String columns[] = { "COUNT" };
		String selection = "SOLDIER_ID = ?";
		String selectionArgs[] = { id };
		Cursor cursor = database.
				query("SOLDIER", columns, selection, selectionArgs, null, null, null);
		cursor.moveToFirst();
		count = cursor.getInt(cursor.getColumnIndex("COUNT"));
		cursor.close();
		count += num;
		ContentValues values = new ContentValues();
		values.put("COUNT", String.valueOf(count));
		return database.
				update("SOLDIER", values, selection, selectionArgs);
	}
	/**
	 * COUNT is not among the inserted columns, so a fresh import leaves every count empty and
	 * discards earlier counts until updateCounts or addCount writes them.
	 */
	public void importSoldiers(SQLiteDatabase database, String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		int ubound = jsonArray.length();
		database.delete("SOLDIER", null, null);
		ContentValues values = new ContentValues();
		for (int i = 0; i < ubound; i++) {
			values.clear();
			values.put("SOLDIER_ID",		jsonArray.getJSONObject(i).getString("m_soldier_id"));
			values.put("TYPE",				jsonArray.getJSONObject(i).getString("type"));
			values.put("SUPERIORITY_TYPE",	jsonArray.getJSONObject(i).getString("superiority_type"));
			values.put("NAME",				jsonArray.getJSONObject(i).getString("name"));
			values.put("DETAILS",			jsonArray.getJSONObject(i).getString("details"));
			values.put("STRENGTH",			jsonArray.getJSONObject(i).getString("strength"));
			values.put("DEFENSE",			jsonArray.getJSONObject(i).getString("defense"));
			values.put("MOBILITY",			jsonArray.getJSONObject(i).getString("mobility"));
			values.put("APP_POINT",			jsonArray.getJSONObject(i).getString("app_point"));
			values.put("APP_COIN",			jsonArray.getJSONObject(i).getString("app_coin"));
			database.insert("SOLDIER", null, values);
		}
	}
	/**
	 * Same read-modify-write as addCount with num subtracted. The result is stored as it is, so
	 * COUNT '1' minus 3 becomes '-2'.
	 */
	public int subtractCount(SQLiteDatabase database, String id, int num) {
		int count = 0;
		String columns[] = { "COUNT" };
		String selection = "SOLDIER_ID = ?";
		String selectionArgs[] = { id };
		Cursor cursor = database.
				query("SOLDIER", columns, selection, selectionArgs, null, null, null);
		cursor.moveToFirst();
		count = cursor.getInt(cursor.getColumnIndex("COUNT"));
		cursor.close();
		count -= num;
		ContentValues values = new ContentValues();
		values.put("COUNT", String.valueOf(count));
		int rowCount = database.
				update("SOLDIER", values, selection, selectionArgs);
		return rowCount;			// 更新件数を返す
	}
	public void updateCounts(SQLiteDatabase database, String json) throws JSONException {
		// 保有兵士のJSONを解析し、
		// Sqlite内の保有数を一度すべて0にした上で、
		// レコードごとに保有数を更新する
		JSONArray jsonArray = new JSONArray(json);
		int ubound = jsonArray.length();
		ContentValues values = new ContentValues();
		values.put("COUNT", "0");
		// Zeroing every row first means soldiers missing from the JSON end at 0 instead of keeping
		// an old count. A JSON id with no matching row updates nothing.
		database.update("SOLDIER", values, null, null);
		String whereArgs[] = { "" };
		for (int i = 0; i < ubound; i++) {
			values.clear();
			whereArgs[0] = jsonArray.getJSONObject(i).getString("id");
			values.put("COUNT",	jsonArray.getJSONObject(i).getString("count"));
			database.update("SOLDIER", values, "SOLDIER_ID" + " = ?", whereArgs);
		}
	}
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE SOLDIER(_id INTEGER PRIMARY KEY,SOLDIER_ID TEXT, TYPE TEXT, SUPERIORITY_TYPE TEXT, NAME TEXT, DETAILS TEXT, STRENGTH TEXT, DEFENSE TEXT, MOBILITY TEXT, APP_POINT TEXT, APP_COIN TEXT, COUNT TEXT)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// 今のところなにもしない
	}
}
