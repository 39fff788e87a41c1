/*
 * Robolectric tests of AroundActivity against GameServer. Each test seeds players, territories,
 * soldiers and weapons, reaches the screen through TopActivity and MainActivity, feeds it a GPS
 * fix, and then drives map markers and dialogs. The 3×3 grid of 0.001-degree cells around the
 * rounded fix is checked through polygon fill colours and marker icons. Server calls are checked
 * through GameServer.lastRequest, and local stock through counts in the soldier and weapon
 * databases. Helpers depend on order: open before locate, and locate before tap or fill, since
 * those search the markers and polygons already drawn.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import gameserver.GameServer;

import java.util.Map;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AroundScreenTest {
	/**
	 * Expected polygon fill colours in Android ARGB form, both with alpha 0x44: blue for the
	 * player's cells, red for an enemy's. A free cell's fill reads 0.
	 */
	static final int OWN = 0x440000FF, ENEMY = 0x44FF0000;

	/**
	 * me[0] is saved as UserId and is the owner id passed to GameServer's seeding calls; me[1]
	 * goes to UserId2.
	 */
	private String[] me;
	private LocationManager locations;
	private Intent intent;
	private ActivityController<AroundActivity> controller;
	private AroundActivity around;
	private GoogleMap map;
	/**
	 * Time of the previous tap in milliseconds. It starts at 0, so the first tap never waits.
	 */
	private long lastTap;

	@Before
	public void setUp() {
		// Runs before each test, followed by a newly added player, so every test starts from that
		// player's ids.
		Harness.prepare();
		me = GameServer.addPlayer("たろう");
		locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** The main screen as the start leaves the player, then its field button: this screen. */
	private void open(int tutorial) {
		// commit writes synchronously, so the values are in place before TopActivity reads them.
		// Tutorial 10 lets most tests see no lesson dialogs, while 1 starts the deploy lesson.
		StartTest.prefs().edit().putString("UserId", me[0]).putString("UserId2", me[1]).putInt("Tutorial", tutorial).commit();
		MainActivity main = (MainActivity) StartTest.follow(Robolectric.buildActivity(TopActivity.class).setup().get());
		Harness.button(main.getWindow().getDecorView(), "周辺").performClick();
		// The field button starts AroundActivity by intent. The intent is kept so reopen can build
		// another instance without going through the main screen again.
		intent = shadowOf(main).getNextStartedActivity();
		reopen();
	}

	private void reopen() {
		controller = Robolectric.buildActivity(AroundActivity.class, intent).setup();
		around = controller.get();
		// The fragment's map object is what every helper searches for markers and polygons.
		map = ((SupportMapFragment) around.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** A fix from the GPS provider, and the screen's answer to it: the cells drawn. */
	private void locate(double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		shadowOf(locations).simulateLocation(fix);
		Harness.step();
		// Waits for nine polygons, the 3×3 cells. A fix whose area search fails never gets here,
		// which is why the failure test feeds its fix by hand.
		Harness.idleUntil(() -> map.getPolygons().size() == 9);
	}

	/** Taps the marker of the cell at lat/lon, a second after any tap before. */
	private void tap(double lat, double lon) {
		try {
			// Sleeps whatever is left of 1100 ms since the previous tap, so two taps are always
			// more than a second apart.
			Thread.sleep(Math.max(0, lastTap + 1100 - System.currentTimeMillis()));	// the screen takes a tap a second
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		lastTap = System.currentTimeMillis();
		for (Marker marker : map.getMarkers()) {
			// Skips the marker with the map icon, which marks the fix itself rather than a cell.
			// The match is exact, so pass a cell centre such as 35.682, 139.767.
			if (marker.getPosition().equals(new LatLng(lat, lon)) && marker.getIcon().getResourceId() != R.drawable.map) {
				// Invokes the map's registered listener directly instead of simulating a touch.
				map.getOnMarkerClickListener().onMarkerClick(marker);
				return;
			}
		}
		throw new AssertionError("no marker at " + lat + "," + lon);
	}

	private static int fill(GoogleMap map, double lat, double lon) {
		for (Polygon polygon : map.getPolygons()) {
			// A cell is found by its first corner, half a cell (0.0005) below and left of its
			// centre: the cell at 35.682, 139.767 starts at 35.6815, 139.7665.
			if (polygon.getPoints().get(0).equals(new LatLng(lat - 0.0005, lon - 0.0005))) return polygon.getFillColor();
		}
		throw new AssertionError("no cell at " + lat + "," + lon);
	}

	private static int icon(GoogleMap map, double lat, double lon) {
		for (Marker marker : map.getMarkers()) {
			if (marker.getPosition().equals(new LatLng(lat, lon))) return marker.getIcon().getResourceId();
		}
		// Returns 0 when no marker stands there, so a failed expectation shows up as an assertion
		// mismatch rather than an exception.
		return 0;
	}

	private static void press(int which) {
		((AlertDialog) Harness.dialog()).getButton(which).performClick();
		Harness.step();
	}

	@Test
	public void noProviderOnAsksForTheLocationSettings() {
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// With both providers off, the screen prompts at start. The positive button must open the
		// location settings and keep the screen; the negative one must finish it.
		open(10);
		assertTrue(Harness.texts(Harness.dialog()).contains("周辺偵察を行う場合は"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(around).getNextStartedActivity().getAction());
		assertFalse(around.isFinishing());

		// A new instance is built from the saved intent to test the negative button apart from the
		// positive one.
		reopen();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(around.isFinishing());
	}

	/** Clicks the screen's GPS or WiFi button, checks the prompt and presses its button. */
	private void prompt(String button, String text, int which) {
		Harness.button(around.getWindow().getDecorView(), button).performClick();
		assertTrue(Harness.texts(Harness.dialog()).contains(text + "を使用して周辺偵察を行う場合は"));
		press(which);
	}

	@Test
	public void gpsAndWifiButtonsAskForTheirProviderWhenItIsOff() {
		open(10);
		// GPS is turned off only after the screen opens, so the prompt comes from the button and
		// not from start-up.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		prompt("GPS", "GPS", DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(around).getNextStartedActivity().getAction());
		prompt("WiFi", "ワイヤレスネットワーク", DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(around).getNextStartedActivity().getAction());
		assertFalse(around.isFinishing());
		// Negative on a prompt finishes the screen, so the WiFi negative case needs a reopened
		// instance.
		prompt("GPS", "GPS", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(around.isFinishing());

		reopen();
		prompt("WiFi", "ワイヤレスネットワーク", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(around.isFinishing());
	}

	@Test
	public void aFixCentresTheMapSearchesTheAreaAndDrawsTheCells() {
		String[] enemy = GameServer.addPlayer("はなこ");
		GameServer.addTerritory(me[0], 35.681, 139.767, 2);
		GameServer.addTerritory(enemy[0], 35.682, 139.768, 3);
		open(10);
		// The fix 35.68149, 139.76751 rounds to three places, 35.681, 139.768, and the camera
		// centres there.
		locate(35.68149, 139.76751);

		assertEquals(new LatLng(35.681, 139.768), map.getCameraPosition().target);
		assertEquals(17.0f, map.getCameraPosition().zoom, 0);
		Map<String, String> search = GameServer.lastRequest("/field_search/area");
		// The search box reaches 1.5 cells each way from that centre: 35.681 ± 0.0015 gives
		// 35.6795 to 35.6825, and 139.768 ± 0.0015 gives 139.7665 to 139.7695, the outer edges of
		// the 3×3 cells.
		assertEquals(35.6795, Double.parseDouble(search.get("latitude_min")), 1e-9);
		assertEquals(35.6825, Double.parseDouble(search.get("latitude_max")), 1e-9);
		assertEquals(139.7665, Double.parseDouble(search.get("longitude_min")), 1e-9);
		assertEquals(139.7695, Double.parseDouble(search.get("longitude_max")), 1e-9);
		// Nine cell markers plus one for the fix itself, which carries the map icon.
		assertEquals(10, map.getMarkers().size());
		assertEquals(R.drawable.map, icon(map, 35.68149, 139.76751));
		assertEquals(OWN, fill(map, 35.681, 139.767));
		assertEquals(R.drawable.pin_m_n_01, icon(map, 35.681, 139.767));
		assertEquals(ENEMY, fill(map, 35.682, 139.768));
		assertEquals(R.drawable.pin_e_n_02, icon(map, 35.682, 139.768));
		// 35.680, 139.769 has no territory, so its fill is 0 and it shows the free-cell pin.
		assertEquals(0, fill(map, 35.680, 139.769));
		assertEquals(R.drawable.pin_f_n, icon(map, 35.680, 139.769));
		assertNull(Harness.dialog());

		// Destroying the activity saves the camera target, not the raw fix, to MapLat and MapLon.
		controller.pause().stop().destroy();
		assertEquals(35.681f, StartTest.prefs().getFloat("MapLat", 0), 1e-4);
		assertEquals(139.768f, StartTest.prefs().getFloat("MapLon", 0), 1e-4);
	}

	@Test
	public void aFailedAreaSearchLeavesTheScreen() {
		GameServer.failWith("/field_search/area", 500);
		open(10);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(35.68149);
		fix.setLongitude(139.76751);
		shadowOf(locations).simulateLocation(fix);
		// Waits for finishing instead of polygons, since the 500 answer means no cells are ever
		// drawn.
		Harness.idleUntil(around::isFinishing);
		assertEquals("通信エラーが発生しました。アプリを再起動してください。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deployTakesAFreeCellThatComesBackAsOwn() {
		// Two of soldier 2 and one of weapon 1 in stock. The first choosable spinner row is
		// position 1.
		GameServer.addSoldiers(me[0], 2, 2);
		GameServer.addWeapons(me[0], 1, 1);
		open(10);
		locate(35.68149, 139.76751);
		tap(35.682, 139.767);
		Dialog free = Harness.dialog();
		assertTrue(Harness.texts(free).contains("空き領地"));
		assertEquals("歩兵部隊  × 2", ((Spinner) free.findViewById(R.id.dialog_select_soldier_spinner_soldier)).getItemAtPosition(1));
		// The deploy button stays disabled until a choice is made.
		assertFalse(free.findViewById(R.id.dialog_layout_footer_01_button).isEnabled());
		Harness.choose(R.id.dialog_select_soldier_spinner_soldier, 1);
		Harness.choose(R.id.dialog_select_weapon_spinner_weapon_01, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		// Completion is detected through the Update preference turning true.
		Harness.idleUntil(() -> StartTest.prefs().getBoolean("Update", false));

		Map<String, String> dispose = GameServer.lastRequest("/field_soldier/dispose");
		assertEquals("35.682", dispose.get("latitude"));
		assertEquals("139.767", dispose.get("longitude"));
		// Spinner rows become ids: soldier row 1 is sent as soldier_id 2, weapon row 1 as
		// weapon_id_01 1, and the untouched second weapon as 0.
		assertEquals("2", dispose.get("soldier_id"));
		assertEquals("1", dispose.get("weapon_id_01"));
		assertEquals("0", dispose.get("weapon_id_02"));
		assertEquals(OWN, fill(map, 35.682, 139.767));
		// Local stock drops by one of each, soldier 2 from 2 to 1 and weapon 1 from 1 to 0, while
		// the tutorial stage stays at 10.
		assertEquals(1, Harness.count(AroundActivity.soldierDatabase, "SOLDIER", 2));
		assertEquals(0, Harness.count(AroundActivity.weaponDatabase, "WEAPON", 1));
		assertEquals(10, StartTest.prefs().getInt("Tutorial", 0));

		// A new fix one cell away: the area search returns the deployed cell as the player's, and
		// its own-point dialog shows the soldier, level and weapon.
		Harness.button(around.getWindow().getDecorView(), "GPS").performClick();
		// The fix 35.68251, 139.76749 rounds to 35.683, 139.767. The grid moves one row north but
		// still contains the deployed cell 35.682, 139.767, now reported by the server as the
		// player's.
		locate(35.68251, 139.76749);
		assertEquals(new LatLng(35.683, 139.767), map.getCameraPosition().target);
		assertEquals(OWN, fill(map, 35.682, 139.767));
		tap(35.682, 139.767);
		String own = Harness.texts(Harness.dialog());
		// Harness.texts joins the dialog's texts with newlines in order: title, close, soldier
		// name, level, two values, then weapon name.
		assertTrue(own, own.contains("自分の領地\n閉じる\n歩兵部隊\nLv1\n30\n30\n小銃\n"));
		// The release button exists but stays invisible on this dialog.
		assertEquals(View.INVISIBLE, Harness.dialog().findViewById(R.id.dialog_field_mypoint_button_release).getVisibility());
		Harness.click(R.id.dialog_layout_title_button);
		assertNull(Harness.dialog());
	}

	@Test
	public void deployAndAttackAtTheLimitShowTheLimit() {
		// With a limit of 1 and one territory already owned, both the deploy and the attack below
		// are refused.
		GameServer.fieldLimit = 1;
		GameServer.addTerritory(me[0], 35.681, 139.767, 2);
		GameServer.addTerritory(GameServer.addPlayer("はなこ")[0], 35.682, 139.768, 2);
		GameServer.addSoldiers(me[0], 2, 1);
		open(10);
		locate(35.68149, 139.76751);
		tap(35.682, 139.767);
		Harness.choose(R.id.dialog_select_soldier_spinner_soldier, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		Harness.idleUntil(() -> Harness.dialog() != null && Harness.texts(Harness.dialog()).contains("配置失敗"));
		assertTrue(Harness.texts(Harness.dialog()).contains("現バージョンの領地数上限は1です。"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		assertNull(Harness.dialog());
		// A refused deploy leaves the cell free and the soldier still in stock at 1.
		assertEquals(0, fill(map, 35.682, 139.767));
		assertEquals(1, Harness.count(AroundActivity.soldierDatabase, "SOLDIER", 2));

		attackEnemyCell(0);
		Harness.idleUntil(() -> Harness.dialog() != null && Harness.texts(Harness.dialog()).contains("配置失敗"));
		// The attack's refusal dialog closes through its title button, the deploy's through its
		// footer button.
		Harness.click(R.id.dialog_layout_title_button);
		assertNull(Harness.dialog());
		assertEquals(ENEMY, fill(map, 35.682, 139.768));
		// Neither refusal used up the single soldier, and the enemy cell stays red.
		assertEquals(1, Harness.count(AroundActivity.soldierDatabase, "SOLDIER", 2));
	}

	/** Taps the enemy cell, attacks from its dialog and sends the deploy-attack dialog's choice. */
	private void attackEnemyCell(int weaponPosition) {
		// Expects the enemy territory to have been seeded at 35.682, 139.768. The enemy dialog's
		// footer button opens the deploy-attack dialog, whose spinners take soldier row 1 and the
		// given weapon row.
		tap(35.682, 139.768);
		assertTrue(Harness.texts(Harness.dialog()).contains("敵の領地\n"));
		assertTrue(Harness.texts(Harness.dialog()).contains("はなこ\n"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		assertTrue(Harness.texts(Harness.dialog()).contains("配置攻撃\n"));
		Harness.choose(R.id.dialog_select_soldier_spinner_soldier, 1);
		Harness.choose(R.id.dialog_select_weapon_spinner_weapon_01, weaponPosition);
		Harness.click(R.id.dialog_layout_footer_01_button);
	}

	/** The attack on the enemy cell, up to the battle dialog. */
	private BattleDialog battle(int soldierId, int weaponPosition) {
		// Seeds nothing itself: callers must add the enemy territory and the player's stock before
		// calling.
		open(10);
		locate(35.68149, 139.76751);
		attackEnemyCell(weaponPosition);
		Harness.idleUntil(() -> Harness.dialog() instanceof BattleDialog);
		Map<String, String> attack = GameServer.lastRequest("/battle/attack_dispose");
		assertEquals("35.682", attack.get("latitude"));
		assertEquals(String.valueOf(soldierId), attack.get("soldier_id"));
		// While the battle dialog is up, the battle music plays and the area music does not.
		assertTrue(around.battleBgm.isPlaying());
		assertFalse(around.aroundBgm.isPlaying());
		return (BattleDialog) Harness.dialog();
	}

	private static boolean shown(Dialog dialog, int id) {
		// Only VISIBLE counts as shown; both INVISIBLE and GONE read as false.
		return dialog.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void wonAttackTakesTheCellAndShowsTheSoldierWon() {
		String[] enemy = GameServer.addPlayer("はなこ");
		GameServer.addTerritory(enemy[0], 35.682, 139.768, 2);
		// Soldier 3 and weapon 1 attack a territory seeded with 2. battle(3, 1) picks weapon row
		// 1, which is sent as weapon_id_01 1.
		GameServer.addSoldiers(me[0], 3, 1);
		GameServer.addWeapons(me[0], 1, 1);
		BattleDialog battle = battle(3, 1);
		assertEquals("1", GameServer.lastRequest("/battle/attack_dispose").get("weapon_id_01"));
		// text_left_07 becoming visible is awaited as the sign that this attack ended in a win.
		Harness.idleUntil(() -> shown(battle, R.id.text_left_07));
		assertEquals("60", ((TextView) battle.findViewById(R.id.attack_soldier_strength)).getText().toString());
		assertEquals("-24", ((TextView) battle.findViewById(R.id.defense_soldier_defense)).getText().toString());
		assertEquals("Lv1  1.0倍", ((TextView) battle.findViewById(R.id.text_left_01)).getText().toString());
		// The attack spends soldier 3 and weapon 1 from local stock, and soldier 2 is gained.
		assertEquals(0, Harness.count(AroundActivity.soldierDatabase, "SOLDIER", 3));
		assertEquals(1, Harness.count(AroundActivity.soldierDatabase, "SOLDIER", 2));
		assertEquals(0, Harness.count(AroundActivity.weaponDatabase, "WEAPON", 1));

		// Closing the battle dialog releases the battle music, resumes the area music and redraws
		// the cell as the player's.
		battle.findViewById(R.id.dialog_layout_title_button).performClick();
		assertNull(around.battleBgm);
		assertTrue(around.aroundBgm.isPlaying());
		assertEquals(OWN, fill(map, 35.682, 139.768));
		Dialog won = Harness.dialog();
		assertTrue(Harness.texts(won).contains("部隊獲得\n"));
		ListView list = won.findViewById(R.id.dialog_list);
		// Clicking row 0 of the gained-soldier list opens the details dialog for that soldier.
		list.performItemClick(null, 0, 0);
		String details = Harness.texts(Harness.dialog());
		assertTrue(details, details.contains("部隊詳細\n閉じる\n歩兵部隊\n30\n30\n基本の歩兵部隊。\n"));
	}

	@Test
	public void lostAttackCancelledLeavesTheCellAndBringsTheMusicBack() {
		String[] enemy = GameServer.addPlayer("はなこ");
		// The enemy territory is seeded with 16, and soldier 2 attacks with weapon row 0. The
		// right-side text_right_07 marks the loss.
		GameServer.addTerritory(enemy[0], 35.682, 139.768, 16);
		GameServer.addSoldiers(me[0], 2, 1);
		BattleDialog battle = battle(2, 0);
		Harness.idleUntil(() -> shown(battle, R.id.text_right_07));
		assertFalse(shown(battle, R.id.text_left_07));
		// A lost attack still uses up the soldier.
		assertEquals(0, Harness.count(AroundActivity.soldierDatabase, "SOLDIER", 2));

		// Cancelling must restore the music just as the close button does, and no further dialog
		// follows.
		battle.cancel();
		Harness.step();
		assertNull(around.battleBgm);
		assertTrue(around.aroundBgm.isPlaying());
		assertEquals(ENEMY, fill(map, 35.682, 139.768));
		assertNull(Harness.dialog());
	}

	@Test
	public void firstDeployIsTaughtAndThenTheWayBack() {
		GameServer.addSoldiers(me[0], 2, 1);
		// Tutorial 1 shows the deploy lesson right after the fix. Seven footer clicks page through
		// to its last page, and one more closes it.
		open(1);
		locate(35.68149, 139.76751);
		assertTrue(Harness.texts(Harness.dialog()).contains("部隊を配置せよ！！\n周辺偵察では"));
		for (int i = 0; i < 7; i++) Harness.click(R.id.dialog_layout_footer_01_button);
		assertTrue(Harness.texts(Harness.dialog()).contains("それでは、【空き領地】を探して部隊を配置してみてくれ。"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		assertNull(Harness.dialog());

		tap(35.682, 139.767);
		Harness.choose(R.id.dialog_select_soldier_spinner_soldier, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		// A successful deploy moves the tutorial stage to 2, which the test waits for before
		// checking the next lesson.
		Harness.idleUntil(() -> StartTest.prefs().getInt("Tutorial", 0) == 2);
		assertTrue(Harness.texts(Harness.dialog()).contains("戻ってくれ！！\n部隊を配置できたようだな！"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		// Two clicks page on to the final page, and the third click closes it.
		Harness.click(R.id.dialog_layout_footer_01_button);
		assertTrue(Harness.texts(Harness.dialog()).contains("1度メイン画面に戻ってくれ。"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		assertNull(Harness.dialog());
	}
}
