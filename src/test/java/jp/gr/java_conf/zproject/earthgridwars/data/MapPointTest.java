/*
 * Checks how MapPoint parses a server map cell and chooses its pin drawable. cell builds the cell
 * JSON for a given owner id and soldier id. A last constructor argument equal to the owner id
 * selects pin_m drawables, and any other selects pin_e. Empty JSON gives owner 0 at the
 * coordinates passed in.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import jp.gr.java_conf.zproject.earthgridwars.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapPointTest {
	/**
	 * Every field except ui and si is fixed; lat and lon are strings, which the parser converts to
	 * numbers.
	 */
	private static String cell(int owner, int soldier) {
		return "{\"ui\":" + owner + ",\"un\":\"taro\",\"ur\":\"3\",\"si\":" + soldier
				+ ",\"ss\":120,\"sd\":80,\"sm\":2,\"w1\":4,\"w2\":0,\"w3\":6,\"lat\":\"35.681\",\"lon\":\"139.767\",\"bc\":9}";
	}

	@Test
	public void parsesTheServerCell() throws Exception {
		MapPoint point = new MapPoint(cell(7, 3), 0, 0, 0.001, 7);
		assertEquals(7, point.getOwnerId());
		assertEquals("taro", point.getUserName());
		assertEquals(3, point.getSuperiorityId());
		assertEquals(120, point.getSuperiorityStrength());
		assertEquals(80, point.getSuperiorityDefense());
		assertEquals(6, point.getWeapon3Id());
		assertEquals(9, point.getBattleCount());
		assertEquals(35.681, point.getLatLng().latitude, 0);
		assertEquals(139.767, point.getLatLng().longitude, 0);
	}

	@Test
	public void emptyJsonIsAFreeCellAtTheGivenPoint() throws Exception {
		// With empty JSON, the passed latitude and longitude are kept and the icon is pin_f_n.
		MapPoint point = new MapPoint("", 35.5, 139.5, 0.001, 7);
		assertEquals(0, point.getOwnerId());
		assertEquals(35.5, point.getLatitude(), 0);
		assertEquals(139.5, point.getLongitude(), 0);
		assertEquals(R.drawable.pin_f_n, point.getIconResId());
	}

	@Test
	public void missingCoordinatesAreRefused() {
		// A cell without lat and lon fails with NumberFormatException, not a JSONException.
		assertThrows(NumberFormatException.class, () -> new MapPoint("{\"ui\":1}", 0, 0, 0.001, 1));
	}

	@Test
	public void iconTellsOwnEnemyAndSoldier() throws Exception {
		// Soldier 3 gives the n_02 pin for owner 7 and owner 8 alike, soldiers 10 and 13 give s
		// pins, and 6 and 19 give n_00 and n_09.
		assertEquals(R.drawable.pin_m_n_02, new MapPoint(cell(7, 3), 0, 0, 0.001, 7).getIconResId());
		assertEquals(R.drawable.pin_e_n_02, new MapPoint(cell(8, 3), 0, 0, 0.001, 7).getIconResId());
		assertEquals(R.drawable.pin_m_s_02, new MapPoint(cell(7, 10), 0, 0, 0.001, 7).getIconResId());
		assertEquals(R.drawable.pin_e_s_04, new MapPoint(cell(8, 13), 0, 0, 0.001, 7).getIconResId());
		assertEquals(R.drawable.pin_m_n_00, new MapPoint(cell(7, 6), 0, 0, 0.001, 7).getIconResId());
		assertEquals(R.drawable.pin_e_n_09, new MapPoint(cell(8, 19), 0, 0, 0.001, 7).getIconResId());
	}
}
