/*
 * Checks ItemCountList. It reads a response whose re field holds an item array as a JSON string
 * and whose u field holds funds. It answers counts by item id and stores the funds in ZPRO_IF. It
 * also adds its counts to WeaponDatabase rows in one batch that rolls back if any id has no row.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemCountListTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Wraps the item array as the escaped string value of re, beside u, which holds up 1500 and uf
	 * 3; these are read back as Point and Field.
	 */
	private static String response(String items) {
		return "{\"re\":\"" + items.replace("\"", "\\\"") + "\",\"u\":\"[{\\\"up\\\":\\\"1500\\\",\\\"uf\\\":\\\"3\\\"}]\"}";
	}

	@Test
	public void countsByIdAndStoresTheFunds() throws Exception {
		ItemCountList list = new ItemCountList(context, response("[{\"i\":2,\"c\":1},{\"i\":3,\"c\":2},{\"i\":2,\"c\":4}]"));
		// Id 2 appears with counts 1 and 4 and reads 4; id 9 is absent and reads 0.
		assertEquals(4, list.getCountById(2));
		assertEquals(2, list.getCountById(3));
		assertEquals(0, list.getCountById(9));
		assertEquals("1500", context.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE).getString("Point", null));
		assertEquals("3", context.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE).getString("Field", null));
	}

	@Test
	public void writesAllCountsOrNone() throws Exception {
		WeaponDatabase helper = new WeaponDatabase(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		helper.importWeapons(database, "[{\"m_weapon_id\":\"4\",\"type\":\"1\",\"name\":\"a\",\"details\":\"d\",\"value\":\"5\",\"app_point\":\"50\",\"app_coin\":\"0\"},"
				+ "{\"m_weapon_id\":\"5\",\"type\":\"1\",\"name\":\"b\",\"details\":\"d\",\"value\":\"5\",\"app_point\":\"50\",\"app_coin\":\"0\"}]");
		helper.updateCounts(database, "[{\"id\":\"4\",\"count\":\"1\"},{\"id\":\"5\",\"count\":\"1\"}]");

		// The counts are added to the stored ones: 1 + 2 gives 3 and 1 + 3 gives 4.
		new ItemCountList(context, response("[{\"i\":4,\"c\":2},{\"i\":5,\"c\":3}]")).writeToDatabase(database, helper);
		assertEquals("3", DatabasesTest.count(database, "WEAPON", "WEAPON_ID", "4"));
		assertEquals("4", DatabasesTest.count(database, "WEAPON", "WEAPON_ID", "5"));

		// weapon 9 has no row: the whole batch rolls back
		ItemCountList broken = new ItemCountList(context, response("[{\"i\":4,\"c\":2},{\"i\":9,\"c\":1}]"));
		// Id 4 would gain 2 first, but the failure on id 9 undoes it, so id 4 stays at 3.
		assertThrows(RuntimeException.class, () -> broken.writeToDatabase(database, helper));
		assertEquals("3", DatabasesTest.count(database, "WEAPON", "WEAPON_ID", "4"));
		helper.close();
	}
}
