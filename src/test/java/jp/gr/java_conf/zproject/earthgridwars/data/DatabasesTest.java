/*
 * Checks the four master-data SQLite helpers and the address cache against real Robolectric
 * databases. Each test builds a helper on the application context, imports JSON arrays shaped like
 * server data, and reads the results back through count and rows; ItemCountListTest reuses count.
 * The soldier case also shows that updateCounts zeroes ids left out of a new status and that a
 * repeat import replaces the table. The geocoder case records every cursor the helper opens, to
 * check that each one is closed.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.Harness;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns the COUNT column as a string for the row whose idColumn equals id; the row must
	 * exist, since on an empty cursor getString throws.
	 */
	static String count(SQLiteDatabase database, String table, String idColumn, String id) {
		Cursor cursor = database.query(table, new String[]{"COUNT"}, idColumn + " = ?", new String[]{id}, null, null, null);
		cursor.moveToFirst();
		String value = cursor.getString(0);
		cursor.close();
		return value;
	}

	/**
	 * Counts every row of the table with an unfiltered query.
	 */
	private static int rows(SQLiteDatabase database, String table) {
		Cursor cursor = database.query(table, null, null, null, null, null, null);
		int rows = cursor.getCount();
		cursor.close();
		return rows;
	}

	/**
	 * Two soldiers, ids 2 and 3, joined by the "},{" separator that the re-import below cuts on.
	 */
	private static final String SOLDIERS = "[{\"m_soldier_id\":\"2\",\"type\":\"1\",\"superiority_type\":\"1\",\"name\":\"歩兵\",\"details\":\"a｜b\",\"strength\":\"10\",\"defense\":\"8\",\"mobility\":\"1\",\"app_point\":\"100\",\"app_coin\":\"0\"},"
			+ "{\"m_soldier_id\":\"3\",\"type\":\"1\",\"superiority_type\":\"2\",\"name\":\"戦車\",\"details\":\"c\",\"strength\":\"30\",\"defense\":\"25\",\"mobility\":\"2\",\"app_point\":\"300\",\"app_coin\":\"0\"}]";

	@Test
	public void soldiersImportAndCountUpdates() throws JSONException {
		SoldierDatabase helper = new SoldierDatabase(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		helper.importSoldiers(database, SOLDIERS);
		helper.updateCounts(database, "[{\"id\":\"2\",\"count\":\"4\"},{\"id\":\"3\",\"count\":\"1\"}]");
		assertEquals("4", count(database, "SOLDIER", "SOLDIER_ID", "2"));

		// a new status resets the soldiers that it leaves out
		helper.updateCounts(database, "[{\"id\":\"3\",\"count\":\"2\"}]");
		assertEquals("0", count(database, "SOLDIER", "SOLDIER_ID", "2"));
		assertEquals("2", count(database, "SOLDIER", "SOLDIER_ID", "3"));

		// Each call reports one changed row; 2 + 5 - 3 leaves soldier 3 at 4.
		assertEquals(1, helper.addCount(database, "3", 5));
		assertEquals(1, helper.subtractCount(database, "3", 3));
		assertEquals("4", count(database, "SOLDIER", "SOLDIER_ID", "3"));

		// a new import replaces the master data
		helper.importSoldiers(database, "[" + SOLDIERS.substring(SOLDIERS.indexOf("},{") + 2));
		assertEquals(1, rows(database, "SOLDIER"));
		helper.close();
	}

	@Test
	public void weaponsImportAndCountUpdates() throws JSONException {
		WeaponDatabase helper = new WeaponDatabase(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		helper.importWeapons(database, "[{\"m_weapon_id\":\"4\",\"type\":\"1\",\"name\":\"小銃\",\"details\":\"d\",\"value\":\"5\",\"app_point\":\"50\",\"app_coin\":\"0\"}]");
		helper.updateCounts(database, "[{\"id\":\"4\",\"count\":\"2\"}]");
		// 2 + 3 gives 5, and subtracting 5 then leaves 0.
		helper.addCount(database, "4", 3);
		assertEquals("5", count(database, "WEAPON", "WEAPON_ID", "4"));
		helper.subtractCount(database, "4", 5);
		assertEquals("0", count(database, "WEAPON", "WEAPON_ID", "4"));
		helper.close();
	}

	@Test
	public void suppliesImportAndBadJsonKeepsTheOldRows() throws JSONException {
		GachaSoldierDatabase soldiers = new GachaSoldierDatabase(context);
		SQLiteDatabase soldierDb = soldiers.getWritableDatabase();
		// Gacha entries carry numeric open_field_count and prices; the open count becomes the OPEN
		// column that the filter below reads.
		soldiers.importGachaSoldiers(soldierDb, "[{\"m_gacha_soldier_id\":\"1\",\"open_field_count\":0,\"name\":\"補給A\",\"details\":\"x\",\"app_point\":100,\"app_coin\":0},"
				+ "{\"m_gacha_soldier_id\":\"2\",\"open_field_count\":5,\"name\":\"補給B\",\"details\":\"y\",\"app_point\":500,\"app_coin\":0}]");
		// The malformed import throws before the stored entries change, so both rows remain.
		assertThrows(JSONException.class, () -> soldiers.importGachaSoldiers(soldierDb, "not json"));
		assertEquals(2, rows(soldierDb, "GACHA_SOLDIER"));
		// Only entries with OPEN at most 3 match: A at 0 passes and B at 5 does not.
		Cursor cursor = soldierDb.query("GACHA_SOLDIER", new String[]{"NAME"}, "OPEN <= 3", null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("補給A", cursor.getString(0));
		assertEquals(1, cursor.getCount());
		cursor.close();
		soldiers.close();

		GachaWeaponDatabase weapons = new GachaWeaponDatabase(context);
		SQLiteDatabase weaponDb = weapons.getWritableDatabase();
		weapons.importGachaWeapons(weaponDb, "[{\"m_gacha_weapon_id\":\"1\",\"open_field_count\":0,\"name\":\"兵器補給\",\"details\":\"z\",\"app_point\":200,\"app_coin\":0}]");
		assertEquals(1, rows(weaponDb, "GACHA_WEAPON"));
		weapons.close();
	}

	@Test
	public void geocoderSavesAndFindsTheExactPointAndClosesItsCursors() {
		GeocoderDatabase helper = new GeocoderDatabase(context);
		List<Cursor> cursors = new ArrayList<Cursor>();
		// Harness.recording supplies a database that collects each cursor it opens; onCreate is
		// called directly to build the table on it.
		SQLiteDatabase database = Harness.recording(cursors);
		helper.onCreate(database);
		// A cache miss returns an empty string, not null.
		assertEquals("", helper.findAddress(database, 35.681, 139.767));
		assertTrue(helper.saveAddress(database, 35.681, 139.767, "東京都千代田区"));
		assertEquals("東京都千代田区", helper.findAddress(database, 35.681, 139.767));
		// Lookups match exact coordinates only, so 35.682 misses the entry stored at 35.681.
		assertEquals("", helper.findAddress(database, 35.682, 139.767));
		// each lookup closes its cursor
		assertEquals(3, cursors.size());
		for (Cursor cursor : cursors) assertTrue(cursor.isClosed());
	}
}
