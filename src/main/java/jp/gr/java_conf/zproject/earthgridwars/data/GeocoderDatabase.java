/*
 * Caches addresses per exact latitude/longitude pair in geocoder.db. saveAddress inserts a row,
 * and findAddress returns the stored address for that pair, or an empty string when none is found.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GeocoderDatabase extends SQLiteOpenHelper {
	public GeocoderDatabase(Context context) {
		super(context, "geocoder.db", null, 1);
	}
	public String findAddress(SQLiteDatabase database, double latitude, double longitude) {
		String address = "";
		// The doubles are written into the SQL text, so only an exact match is found: 35.0 and
		// 35.00001 are different keys.
		String where =
			"LATITUDE" +
			" = " + String.valueOf(latitude) +
			" AND " +
			"LONGITUDE" +
			" = " + String.valueOf(longitude);
		Cursor cursor = database.query("GEOCODER", new String[]{"ADDRESS"}, where, null, null, null, null);
		if (cursor.getCount() == 0) {
			address = "";
		} else {	// 1レコード以上あってもとりあえず1レコード目だけ
			cursor.moveToFirst();
			address = cursor.getString(cursor.getColumnIndex("ADDRESS"));
		}
		cursor.close();
		return address;
	}
	public boolean saveAddress(SQLiteDatabase database, double latitude, double longitude, String address) {
		ContentValues values = new ContentValues();
		values.put("LATITUDE", latitude);
		values.put("LONGITUDE", longitude);
		values.put("ADDRESS", address);
		long rowId = database.insert("GEOCODER", null, values);
		// insert returns -1 on error, so true means a row was written. Saving the same pair twice
		// adds a second row.
		return rowId >= 0;
	}
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE GEOCODER(_id INTEGER PRIMARY KEY,LATITUDE DOUBLE, LONGITUDE DOUBLE, ADDRESS TEXT)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// 今のところなにもしない
	}
}
