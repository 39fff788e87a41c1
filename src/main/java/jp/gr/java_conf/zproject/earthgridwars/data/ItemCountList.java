/*
 * Turns the "re" string of an API reply into item counts. It expects a JSON array of objects, with
 * "i" as an ID and "c" as a count, and keeps them in two parallel lists. Counts can then be looked
 * up by ID, or written through a Soldier or Weapon database class inside one transaction.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ItemCountList extends ApiResponse {
	/* 変数 */
	List ids = new ArrayList<Integer>();
	List counts = new ArrayList<Integer>();
	private int count = 0;
	
	public ItemCountList(Context _context, String _res) throws JSONException {
		super(_context, _res);
		
		JSONArray items = new JSONArray(result);
		count = items.length();
		
		for(int i = 0; i < count; i++) {
			ids.add(items.getJSONObject(i).getInt("i"));
			counts.add(items.getJSONObject(i).getInt("c"));
		}
	}
	
	/* メソッド */
	public int getCountById(int _itemId) {
		int response = 0;
		
		for(int i = 0; i < count; i++) {
			// There is no break, so with duplicate IDs the last entry wins. An ID that is absent
			// returns 0.
			if(_itemId == (Integer)ids.get(i)) {
				response = (Integer)counts.get(i);
			}
		}
		
		return response;
	}
	
	/// 各IDの個数をトランザクション内で書き込み
	public void writeToDatabase(SQLiteDatabase _db, SoldierDatabase _dbClass) {
		try {
			_db.beginTransaction();
			for(int i = 0; i < count; i++) {
				_dbClass.addCount(_db, String.valueOf(ids.get(i)), (Integer)counts.get(i));
			}
			// Transactions commit only when marked successful. If addCount throws, the finally
			// block ends the transaction without committing, so no counts are written.
			_db.setTransactionSuccessful();
		} finally {
			_db.endTransaction();
		}
	}
	
	public void writeToDatabase(SQLiteDatabase _db, WeaponDatabase _dbClass) {
		try {
			_db.beginTransaction();
			for(int i = 0; i < count; i++) {
				_dbClass.addCount(_db, String.valueOf(ids.get(i)), (Integer)counts.get(i));
			}
			_db.setTransactionSuccessful();
		} finally {
			_db.endTransaction();
		}
	}
}
