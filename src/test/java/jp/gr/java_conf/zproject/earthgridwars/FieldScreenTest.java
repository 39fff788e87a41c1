/*
 * Robolectric tests that drive the territory map screen, FieldActivity, the way a player would.
 * Each test seeds GameServer with players, territories, soldiers and weapons. It then follows the
 * title screen to the main screen, presses its territory button and builds FieldActivity from the
 * intent that button started. Taps go through the map's marker-click listener and Harness's dialog
 * helpers. Results are checked in the requests GameServer recorded, the marker icons and polygons
 * on the map, and the COUNT rows of FieldActivity's static soldier and weapon databases. start or
 * startWithEnemy must run before map, tap or icon, since those read the field they set.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gameserver.GameServer;

import jp.gr.java_conf.zproject.earthgridwars.data.GeocoderDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;
import jp.gr.java_conf.zproject.earthgridwars.data.SoldierDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.WeaponDatabase;
import jp.gr.java_conf.zproject.earthgridwars.ui.BattleResultDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.EnemyPointDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.FreePointDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FieldScreenTest {
	/**
	 * The two points are 0.001 degrees apart on each axis, so the enemy sits on the diagonal
	 * neighbour cell; with mobility 2 the spy bounds come out as LAT ± 0.0025, that is 34.9975 to
	 * 35.0025, a 5 × 5 block of cells.
	 */
	static final double LAT = 35.0, LON = 139.0, ENEMY_LAT = 35.001, ENEMY_LON = 139.001;

	/**
	 * Index 0 is written to the "UserId" preference and index 1 to "UserId2"; the field requests
	 * are checked against index 0.
	 */
	private String[] ids;
	private ActivityController<FieldActivity> controller;
	private FieldActivity field;
	/**
	 * Wall-clock time of the previous tap, 0 until the first one, so the first tap of a test never
	 * sleeps.
	 */
	private long lastTap;

	@Before
	public void setUp() {
		// prepare resets GameServer, so each test starts with no players before this one is added.
		Harness.prepare();
		ids = GameServer.addPlayer("たろう");
	}

	/** The main screen as the start leaves it, then FieldActivity started from its territory button. */
	private FieldActivity start(int tutorial) {
		// The tutorial step is stored before the start; most tests pass 3, the step that
		// tutorialWalksThroughCommandsAndSpying reaches after the field tutorial, so no tutorial
		// dialog gets in their way.
		StartTest.prefs().edit().putString("UserId", ids[0]).putString("UserId2", ids[1]).putInt("Tutorial", tutorial).commit();
		MainActivity main = (MainActivity) StartTest.follow(Robolectric.buildActivity(TopActivity.class).setup().get());
		main.onButtonTerritory(main.findViewById(android.R.id.content));
		// getNextStartedActivity consumes the intent, and the class check fails fast if the
		// territory button started another screen.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FieldActivity.class.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so the map fragment exists
		// once this returns.
		controller = Robolectric.buildActivity(FieldActivity.class, intent).setup();
		field = controller.get();
		return field;
	}

	/** Own soldier 7 (mobility 2) at LAT/LON, enemy soldier 2 on the diagonal cell; started with it. */
	private FieldActivity startWithEnemy(int tutorial) {
		GameServer.addTerritory(ids[0], LAT, LON, 7);
		GameServer.addTerritory(GameServer.addPlayer("じろう")[0], ENEMY_LAT, ENEMY_LON, 2);
		start(tutorial);
		// Only the own territory is drawn at first; the enemy cell shows up only after spy, so the
		// wait is for one marker, not two.
		Harness.idleUntil(() -> map().getMarkers().size() == 1);
		return field;
	}

	private GoogleMap map() {
		return ((SupportMapFragment) field.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** Taps the marker at lat/lon through the map's marker-click listener (a second apart: the screen's cooldown). */
	private void tap(double lat, double lon) {
		// With lastTap at 10000 and now 10300 the wait is 800 ms; 1100 rather than 1000 leaves a
		// margin over the screen's one-second cooldown.
		long wait = lastTap + 1100 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		lastTap = System.currentTimeMillis();
		// Markers are matched by exact LatLng equality, so callers must pass the same doubles the
		// screen placed; a missing marker fails the test.
		for (Marker marker : map().getMarkers()) {
			if (marker.getPosition().equals(new LatLng(lat, lon))) {
				map().getOnMarkerClickListener().onMarkerClick(marker);
				return;
			}
		}
		throw new AssertionError("no marker at " + lat + "," + lon);
	}

	private int icon(double lat, double lon) {
		// Returns 0 when no marker is at that point, which makes an icon assertion against an
		// R.drawable id fail instead of throwing.
		for (Marker marker : map().getMarkers()) if (marker.getPosition().equals(new LatLng(lat, lon))) return marker.getIcon().getResourceId();
		return 0;
	}

	/** Spies from the own territory: its dialog's spy button, then the neighbours drawn. */
	private void spy() {
		// The right footer button of the own-territory dialog is the spy command; 25 markers is
		// the full 5 × 5 block around a mobility-2 soldier.
		tap(LAT, LON);
		Harness.click(R.id.dialog_layout_footer_02_button_right);
		Harness.idleUntil(() -> map().getMarkers().size() == 25);
	}

	private static void waitFor(String text) {
		// Polls with Harness.idleUntil, so a text that never appears fails after its 10-second
		// limit.
		Harness.idleUntil(() -> Harness.dialog() != null && Harness.texts(Harness.dialog()).contains(text));
	}

	private static void tapRow(int position) {
		// getChildAt needs the row to be laid out as a child of the list; the position is passed
		// again as the row id.
		ListView list = (ListView) Harness.dialog().findViewById(R.id.dialog_list);
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static String defence() {
		return ((android.widget.TextView) Harness.dialog().findViewById(R.id.dialog_layout_soldier_text_defense)).getText().toString();
	}

	/**
	 * Counts polygons whose ARGB fill equals fill exactly, so a change of alpha alone makes the
	 * count drop to 0.
	 */
	private static int fillCount(GoogleMap map, int fill) {
		int n = 0;
		for (Polygon p : map.getPolygons()) if (p.getFillColor() == fill) n++;
		return n;
	}

	@Test
	public void startDrawsOwnTerritoriesAndKeepsTheCamera() {
		// Two own territories, soldiers 2 and 3, plus a saved camera in the preferences that the
		// screen must restore.
		GameServer.addTerritory(ids[0], LAT, LON, 2);
		GameServer.addTerritory(ids[0], 35.005, 139.005, 3);
		StartTest.prefs().edit().putFloat("MapLat", 35.5f).putFloat("MapLon", 139.5f).putFloat("MapTilt", 30).putFloat("MapZoom", 15).commit();
		start(3);
		Harness.idleUntil(() -> map().getMarkers().size() == 2);
		assertEquals(ids[0], GameServer.lastRequest("/field_search/user").get("user_id"));
		// The second territory's soldier 3 gets this pin; the request check above proves the
		// search used the player's own id.
		assertEquals(R.drawable.pin_m_n_02, icon(35.005, 139.005));
		// One translucent blue square is drawn for each own territory.
		assertEquals(2, fillCount(map(), 0x440000FF));
		CameraPosition camera = map().getCameraPosition();
		assertEquals(new LatLng(35.5, 139.5), camera.target);
		assertEquals(30, camera.tilt, 0);
		assertEquals(15, camera.zoom, 0);

		// The CameraPosition arguments are target, zoom, tilt and bearing, so zoom is 12 and tilt
		// 20; these are the values expected back in the preferences.
		map().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(36.25, 140.25), 12, 20, 0)));
		// Taking the activity down writes the current camera into MapLat, MapLon, MapTilt and
		// MapZoom.
		controller.pause().stop().destroy();
		assertEquals(36.25f, StartTest.prefs().getFloat("MapLat", 0), 0);
		assertEquals(140.25f, StartTest.prefs().getFloat("MapLon", 0), 0);
		assertEquals(20f, StartTest.prefs().getFloat("MapTilt", 0), 0);
		assertEquals(12f, StartTest.prefs().getFloat("MapZoom", 0), 0);
	}

	@Test
	public void areaOffDrawsMarkersWithoutSquares() {
		// The area setting lives in the default shared preferences, which the settings screen also
		// writes.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("setting_area_off", true).commit();
		GameServer.addTerritory(ids[0], LAT, LON, 2);
		start(3);
		Harness.idleUntil(() -> map().getMarkers().size() == 1);
		assertTrue(map().getPolygons().isEmpty());
	}

	@Test
	public void startWithoutTerritoriesOrServerSaysSo() {
		// With no territory the screen shows the "no units to command" toast but stays open.
		start(3);
		Harness.idleUntil(() -> "指揮できる部隊がありませんでした。".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(field.isFinishing());

		// A 500 from the user search makes the screen finish rather than stay on an empty map.
		GameServer.failWith("/field_search/user", 500);
		start(3);
		Harness.idleUntil(field::isFinishing);
	}

	@Test
	public void territoryListShowsAddressesAndTheTappedPlace() {
		// Only LAT/LON gets a cached address, so the other territory's row must show the
		// no-address text, and the cached row must come first.
		SQLiteDatabase cache = new GeocoderDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
		new GeocoderDatabase(RuntimeEnvironment.getApplication()).saveAddress(cache, LAT, LON, "東京都千代田区");
		GameServer.addTerritory(ids[0], LAT, LON, 2);
		GameServer.addTerritory(ids[0], 35.005, 139.005, 3);
		start(3);
		Harness.idleUntil(() -> map().getMarkers().size() == 2);
		Harness.button(field.getWindow().getDecorView(), "領地").performClick();
		waitFor("領地一覧");
		String list = Harness.texts(Harness.dialog());
		assertTrue(list, list.contains("東京都千代田区") && list.contains("住所なし"));
		assertTrue(list, list.indexOf("東京都千代田区") < list.indexOf("住所なし"));

		// Row 1 is the 35.005 territory; choosing it closes the list and centres the camera there.
		tapRow(1);
		assertNull(Harness.dialog());
		assertEquals(new LatLng(35.005, 139.005), map().getCameraPosition().target);
	}

	@Test
	public void markerTapsOpenTheDialogOfTheirCell() {
		startWithEnemy(3);
		// Each marker kind opens its own dialog: own territory, then enemy after spying, then a
		// free cell within range.
		tap(LAT, LON);
		assertTrue(Harness.texts(Harness.dialog()).contains("自分の領地"));
		Harness.click(R.id.dialog_layout_title_button);
		assertNull(Harness.dialog());

		spy();
		tap(ENEMY_LAT, ENEMY_LON);
		String enemy = Harness.texts(Harness.dialog());
		assertTrue(enemy, enemy.contains("敵の領地") && enemy.contains("じろう") && enemy.contains("配置攻撃"));
		Harness.click(R.id.dialog_layout_title_button);
		// 35.002 is two cells north of the soldier, inside its range, and no territory is there.
		tap(35.002, 139.0);
		assertTrue(Harness.texts(Harness.dialog()).contains("空き領地"));
	}

	@Test
	public void spySearchesTheSoldiersRangeAndDrawsTheNeighbours() {
		startWithEnemy(3);
		spy();
		Map<String, String> sent = GameServer.lastRequest("/field_search/area");
		// Expected values follow from mobility 2: 35.0 − 0.0025 = 34.9975 and 139.0 + 0.0025 =
		// 139.0025.
		assertEquals(34.9975, Double.parseDouble(sent.get("latitude_min")), 1e-9);
		assertEquals(139.0025, Double.parseDouble(sent.get("longitude_max")), 1e-9);
		// The enemy's soldier 2 gets an enemy pin, and a corner of the block, two cells off on
		// both axes, gets the free pin.
		assertEquals(R.drawable.pin_e_n_01, icon(ENEMY_LAT, ENEMY_LON));
		assertEquals(R.drawable.pin_f_n, icon(34.998, 138.998));
		// Exactly one red square, for the single enemy cell; spying also closes the own-territory
		// dialog.
		assertEquals(1, fillCount(map(), 0x44FF0000));
		assertNull(Harness.dialog());
	}

	@Test
	public void moveGoesToAnEmptyCellInRange() {
		startWithEnemy(3);
		spy();
		tap(LAT, LON);
		// The left footer button starts move mode: the dialog closes, the camera centres on the
		// soldier and a 5 × 5 grid with stroke width 2 is drawn.
		Harness.click(R.id.dialog_layout_footer_02_button_left);
		assertNull(Harness.dialog());
		assertEquals(new LatLng(LAT, LON), map().getCameraPosition().target);
		int grid = 0;
		for (Polygon p : map().getPolygons()) if (p.getStrokeWidth() == 2.0F) grid++;
		assertEquals(25, grid);

		// 34.998 is two cells south, an empty cell in range, which opens the move confirmation.
		tap(34.998, 139.0);
		assertTrue(Harness.texts(Harness.dialog()).contains("空き領地に移動します"));
		Harness.button(Harness.dialog().getWindow().getDecorView(), "移動").performClick();
		// After the move the pin moves to the target cell and the old cell turns free; the request
		// carries the target and the base position as they appear in the dialog.
		Harness.idleUntil(() -> icon(34.998, 139.0) == R.drawable.pin_m_s_01);
		Map<String, String> sent = GameServer.lastRequest("/field_soldier/move");
		assertEquals("34.998", sent.get("latitude"));
		assertEquals("35.0", sent.get("base_latitude"));
		assertEquals(R.drawable.pin_f_n, icon(LAT, LON));
		assertNotNull(GameServer.territoryAt(34.998, 139.0));
	}

	@Test
	public void weaponChangeSendsTheWeaponsAndSpendsThem() {
		// Weapon 1 with count 2, so a spent weapon leaves exactly one.
		GameServer.addWeapons(ids[0], 1, 2);
		GameServer.addTerritory(ids[0], LAT, LON, 7);
		start(3);
		Harness.idleUntil(() -> map().getMarkers().size() == 1);
		tap(LAT, LON);
		Harness.click(R.id.dialog_layout_weapon_button_weapon);
		assertTrue(Harness.texts(Harness.dialog()).contains("兵器変更"));
		// Row 1 of the first slot is weapon 1; the untouched second slot is sent as "0".
		Harness.choose(R.id.dialog_select_weapon_spinner_weapon_01, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		// Success reopens the own-territory dialog, which then lists the chosen weapon.
		waitFor("自分の領地");
		assertEquals("1", GameServer.lastRequest("/field_soldier/set_weapon").get("weapon_id_01"));
		assertEquals("0", GameServer.lastRequest("/field_soldier/set_weapon").get("weapon_id_02"));
		assertTrue(Harness.texts(Harness.dialog()).contains("小銃"));
		assertEquals(1, Harness.count(FieldActivity.weaponDatabase, "WEAPON", 1));
	}

	/** The enemy attacks the own territory and is held off: the territory loses defence. */
	private void damageOwnTerritory() throws Exception {
		// A second player posts an attack with soldier 2 on LAT/LON directly over HTTP, as that
		// player's app would.
		String[] enemy = GameServer.addPlayer("さぶろう");
		GameServer.addSoldiers(enemy[0], 2, 1);
		String form = "user_id=" + enemy[0] + "&user_id2=" + enemy[1] + "&latitude=35.0&longitude=139.0&soldier_id=2"
				+ "&weapon_id_01=0&weapon_id_02=0&weapon_id_03=0";
		HttpURLConnection c = (HttpURLConnection) new URL("http://server.example/battle/attack_dispose").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// A status other than 200 fails here, before the field test depends on the damage.
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	@Test
	public void recoverySpendsASoldierOnTheDefence() throws Exception {
		// Soldier 3 with count 2 is the reinforcement stock.
		GameServer.addSoldiers(ids[0], 3, 2);
		GameServer.addTerritory(ids[0], LAT, LON, 7);
		damageOwnTerritory();
		start(3);
		Harness.idleUntil(() -> map().getMarkers().size() == 1);
		tap(LAT, LON);
		// The attack left the defence at 30; spending soldier 3 brings it to 60.
		assertEquals("30", defence());
		Harness.click(R.id.dialog_field_mypoint_button_recovery);
		assertTrue(Harness.texts(Harness.dialog()).contains("増員用部隊選択"));
		Harness.choose(R.id.dialog_select_soldier_spinner_soldier, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		waitFor("自分の領地");
		assertEquals("3", GameServer.lastRequest("/field_soldier/recovery").get("soldier_id"));
		assertEquals("60", defence());
		// After the recovery the button is disabled, and soldier 3's count drops from 2 to 1.
		assertFalse(Harness.dialog().findViewById(R.id.dialog_field_mypoint_button_recovery).isEnabled());
		assertEquals(1, Harness.count(FieldActivity.soldierDatabase, "SOLDIER", 3));
	}

	@Test
	public void withdrawReleasesTheTerritoryAfterConfirming() {
		GameServer.addTerritory(ids[0], LAT, LON, 7);
		start(3);
		Harness.idleUntil(() -> map().getMarkers().size() == 1);
		tap(LAT, LON);
		// Release asks for confirmation first; only the footer button sends the request.
		Harness.click(R.id.dialog_field_mypoint_button_release);
		assertTrue(Harness.texts(Harness.dialog()).contains("部隊撤退"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		Harness.idleUntil(() -> icon(LAT, LON) == R.drawable.pin_f_n);
		assertEquals("35.0", GameServer.lastRequest("/field_soldier/release").get("latitude"));
		assertNull(GameServer.territoryAt(LAT, LON));
		// The release sets "Update", which makes the main screen ask for its status again on
		// return.
		assertTrue(StartTest.prefs().getBoolean("Update", false));
	}

	@Test
	public void moveAttackTakesTheEnemyCellAndShowsTheResult() {
		// Weapon 2 with count 1, to be spent in the third slot.
		GameServer.addWeapons(ids[0], 2, 1);
		startWithEnemy(3);
		spy();
		tap(LAT, LON);
		// Move mode lets the soldier target the enemy cell, which opens the move-attack dialog
		// instead of a plain move.
		Harness.click(R.id.dialog_layout_footer_02_button_left);
		tap(ENEMY_LAT, ENEMY_LON);
		assertTrue(Harness.texts(Harness.dialog()).contains("移動攻撃"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		// Confirming opens a second move-attack dialog listing both sides' units and the weapon
		// slots.
		Dialog attack = Harness.dialog();
		assertTrue(Harness.texts(attack).contains("移動攻撃"));
		assertTrue(Harness.texts(attack).contains("特殊部隊") && Harness.texts(attack).contains("歩兵部隊"));
		Harness.choose(R.id.dialog_select_weapon_spinner_weapon_03, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		waitFor("戦闘結果");
		// The request carries the enemy cell and the soldier's base cell; weapon 2 goes from 1 to
		// 0.
		Map<String, String> sent = GameServer.lastRequest("/battle/attack_move");
		assertEquals("35.001", sent.get("latitude"));
		assertEquals("35.0", sent.get("latitude_base"));
		assertEquals("2", sent.get("weapon_id_03"));
		assertEquals(0, Harness.count(FieldActivity.weaponDatabase, "WEAPON", 2));
		// Battle music plays while the result is shown and is released when the result dialog
		// closes.
		assertNotNull(field.battleMusic);
		// Soldier 2, the enemy's unit, is now held once, and the unit-acquired dialog follows the
		// result.
		assertEquals(1, Harness.count(FieldActivity.soldierDatabase, "SOLDIER", 2));

		Harness.click(R.id.dialog_layout_title_button);
		assertNull(field.battleMusic);
		// After the win the own pin stands on the enemy cell and the base cell is free.
		assertEquals(R.drawable.pin_m_s_01, icon(ENEMY_LAT, ENEMY_LON));
		assertEquals(R.drawable.pin_f_n, icon(LAT, LON));
		assertTrue(Harness.texts(Harness.dialog()).contains("部隊獲得"));
	}

	@Test
	public void deployOnAFreeCellSpendsTheSoldierAndWeapon() {
		GameServer.addSoldiers(ids[0], 2, 2);
		GameServer.addWeapons(ids[0], 1, 1);
		startWithEnemy(3);
		spy();
		// Tapping a free cell opens the deploy dialog straight away, with soldier and weapon
		// spinners.
		tap(35.002, 139.0);
		Harness.choose(R.id.dialog_select_soldier_spinner_soldier, 1);
		Harness.choose(R.id.dialog_select_weapon_spinner_weapon_02, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		// A new own territory gets the soldier-2 pin; soldier 2 goes from 2 to 1 and weapon 1 from
		// 1 to 0.
		Harness.idleUntil(() -> icon(35.002, 139.0) == R.drawable.pin_m_n_01);
		Map<String, String> sent = GameServer.lastRequest("/field_soldier/dispose");
		assertEquals("2", sent.get("soldier_id"));
		assertEquals("1", sent.get("weapon_id_02"));
		assertEquals(1, Harness.count(FieldActivity.soldierDatabase, "SOLDIER", 2));
		assertEquals(0, Harness.count(FieldActivity.weaponDatabase, "WEAPON", 1));
		assertTrue(StartTest.prefs().getBoolean("Update", false));
	}

	@Test
	public void deployAtTheLimitSaysSo() {
		GameServer.addSoldiers(ids[0], 2, 1);
		// With a limit of 1, the territory startWithEnemy added already fills it, so the deploy is
		// refused.
		GameServer.fieldLimit = 1;
		startWithEnemy(3);
		spy();
		tap(35.002, 139.0);
		Harness.choose(R.id.dialog_select_soldier_spinner_soldier, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		waitFor("配置失敗");
		// The refusal states the limit, and the soldier is not spent: its count stays at 1.
		assertTrue(Harness.texts(Harness.dialog()).contains("現バージョンの領地数上限は1です。"));
		assertEquals(1, Harness.count(FieldActivity.soldierDatabase, "SOLDIER", 2));
	}

	@Test
	public void deployAttackTakesTheEnemyCellAndShowsTheResult() {
		GameServer.addSoldiers(ids[0], 7, 1);
		GameServer.addWeapons(ids[0], 1, 1);
		startWithEnemy(3);
		spy();
		tap(ENEMY_LAT, ENEMY_LON);
		// On an enemy cell the footer button opens the deploy-attack selection.
		Harness.click(R.id.dialog_layout_footer_01_button);
		assertTrue(Harness.texts(Harness.dialog()).contains("配置攻撃"));
		Harness.choose(R.id.dialog_select_soldier_spinner_soldier, 1);
		Harness.choose(R.id.dialog_select_weapon_spinner_weapon_01, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		waitFor("戦闘結果");
		// Soldier 7 and weapon 1 are both spent to 0, and the captured soldier 2 is added with
		// count 1.
		assertEquals("7", GameServer.lastRequest("/battle/attack_dispose").get("soldier_id"));
		assertEquals("1", GameServer.lastRequest("/battle/attack_dispose").get("weapon_id_01"));
		assertEquals(0, Harness.count(FieldActivity.soldierDatabase, "SOLDIER", 7));
		assertEquals(0, Harness.count(FieldActivity.weaponDatabase, "WEAPON", 1));
		assertEquals(1, Harness.count(FieldActivity.soldierDatabase, "SOLDIER", 2));
		assertTrue(StartTest.prefs().getBoolean("Update", false));
		// Back on the result dialog ends the battle the same way as its title button: the music
		// stops and the acquired-unit dialog opens.
		Harness.dialog().onBackPressed();
		Harness.idleUntil(() -> field.battleMusic == null);
		assertEquals(R.drawable.pin_m_s_01, icon(ENEMY_LAT, ENEMY_LON));
		assertTrue(Harness.texts(Harness.dialog()).contains("部隊獲得"));
		// Row 0 of the acquired list opens the details of the captured infantry unit.
		tapRow(0);
		assertTrue(Harness.texts(Harness.dialog()).contains("歩兵部隊"));
	}

	@Test
	public void failedCommandsReopenTheirDialogs() throws Exception {
		GameServer.addWeapons(ids[0], 1, 1);
		GameServer.addSoldiers(ids[0], 3, 1);
		GameServer.addTerritory(ids[0], LAT, LON, 7);
		damageOwnTerritory();
		// All three own-territory commands fail with 500 while the search still works.
		GameServer.failWith("/field_soldier/set_weapon", 500);
		GameServer.failWith("/field_soldier/recovery", 500);
		GameServer.failWith("/field_soldier/release", 500);
		start(3);
		Harness.idleUntil(() -> map().getMarkers().size() == 1);
		tap(LAT, LON);
		Harness.click(R.id.dialog_layout_weapon_button_weapon);
		Harness.choose(R.id.dialog_select_weapon_spinner_weapon_01, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		// A failed weapon change reopens the selection dialog with a communication-error toast and
		// spends nothing.
		waitFor("兵器変更");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("通信エラー"));
		assertEquals(1, Harness.count(FieldActivity.weaponDatabase, "WEAPON", 1));
		// The reopened dialog must be closed before the next marker tap can open the territory
		// dialog.
		Harness.click(R.id.dialog_layout_title_button);

		tap(LAT, LON);
		Harness.click(R.id.dialog_field_mypoint_button_recovery);
		Harness.choose(R.id.dialog_select_soldier_spinner_soldier, 1);
		Harness.click(R.id.dialog_layout_footer_01_button);
		// A failed recovery also reopens its selection and keeps soldier 3's count.
		waitFor("増員用部隊選択");
		assertEquals(1, Harness.count(FieldActivity.soldierDatabase, "SOLDIER", 3));
		Harness.click(R.id.dialog_layout_title_button);

		tap(LAT, LON);
		Harness.click(R.id.dialog_field_mypoint_button_release);
		Harness.click(R.id.dialog_layout_footer_01_button);
		// A failed release returns to the own-territory dialog; the territory and its pin stay.
		waitFor("自分の領地");
		assertNotNull(GameServer.territoryAt(LAT, LON));
		assertEquals(R.drawable.pin_m_s_01, icon(LAT, LON));
	}

	/** Two logs, newest first: one on a cached address, one on none; the list shown. */
	private int[] openDefenseLog() {
		new GeocoderDatabase(RuntimeEnvironment.getApplication()).saveAddress(
				new GeocoderDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase(), LAT, LON, "東京都千代田区");
		GameServer.addTerritory(ids[0], LAT, LON, 7);
		GameServer.addTerritory(ids[0], 35.005, 139.005, 2);
		// The older log is on 35.005 and the newer on LAT; the array is returned newest first,
		// matching the list order.
		int older = GameServer.addDefenseLog(ids[0], 35.005, 139.005);
		int newer = GameServer.addDefenseLog(ids[0], LAT, LON);
		start(3);
		Harness.idleUntil(() -> map().getMarkers().size() == 2);
		// The notification button asks the server for the defence log and shows it as a list.
		Harness.button(field.getWindow().getDecorView(), "通知").performClick();
		waitFor("防衛履歴");
		return new int[] { newer, older };
	}

	@Test
	public void defenseLogListsTheBattlesAndShowsOnesPlace() {
		openDefenseLog();
		assertEquals(ids[0], GameServer.lastRequest("/battle/get_defense_log").get("user_id"));
		String list = Harness.texts(Harness.dialog());
		assertTrue(list, list.indexOf("東京都千代田区") >= 0 && list.indexOf("東京都千代田区") < list.indexOf("住所なし"));

		// Row 1 is the older battle on 35.005; its replay plays music until "Move to territory"
		// closes it and centres the camera there.
		tapRow(1);
		waitFor("戦闘結果");
		assertTrue(Harness.texts(Harness.dialog()).contains("敵軍"));
		assertNotNull(field.battleMusic);
		Harness.button(Harness.dialog().getWindow().getDecorView(), "領地に移動").performClick();
		assertNull(Harness.dialog());
		assertNull(field.battleMusic);
		assertEquals(new LatLng(35.005, 139.005), map().getCameraPosition().target);
	}

	@Test
	public void defenseLogReplayDeletesTheLog() {
		int[] logs = openDefenseLog();
		// Row 0 is the newer log at LAT; the delete button sends that log's id and stops the
		// music.
		tapRow(0);
		waitFor("戦闘結果");
		Harness.button(Harness.dialog().getWindow().getDecorView(), "履歴削除").performClick();
		Harness.idleUntil(() -> GameServer.lastRequest("/battle/delete_defense_log") != null);
		assertEquals(String.valueOf(logs[0]), GameServer.lastRequest("/battle/delete_defense_log").get("log_id"));
		assertNull(field.battleMusic);

		Harness.button(field.getWindow().getDecorView(), "通知").performClick();
		// The list is fetched again, so the wait lasts until the reopened dialog shows only the
		// remaining row, the one without a cached address.
		Harness.idleUntil(() -> GameServer.lastRequest("/battle/get_defense_log") != null && Harness.dialog() != null
				&& Harness.texts(Harness.dialog()).contains("防衛履歴") && ((ListView) Harness.dialog().findViewById(R.id.dialog_list)).getCount() == 1);
		assertFalse(Harness.texts(Harness.dialog()).contains("東京都千代田区"));
	}

	@Test
	public void tutorialWalksThroughCommandsAndSpying() {
		// Tutorial step 2 opens with two intro pages before the map is usable.
		startWithEnemy(2);
		waitFor("部隊指揮では、【自分の領地】に配置済みの部隊に指示を出すことができるぞ。");
		Harness.click(R.id.dialog_layout_footer_01_button);
		assertTrue(Harness.texts(Harness.dialog()).contains("青く色の付いたエリア"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		assertNull(Harness.dialog());

		tap(LAT, LON);
		assertTrue(Harness.texts(Harness.dialog()).contains("【自分の領地】を見つけたようだな！"));
		// Six more pages after the own-territory hint lead to the spy request.
		for (int i = 0; i < 6; i++) Harness.click(R.id.dialog_layout_footer_01_button);
		assertTrue(Harness.texts(Harness.dialog()).contains("【偵察】指示を出してみてくれ"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		// The tutorial dialog covers the own-territory dialog, so it is found by its text through
		// Harness.shown instead of Harness.dialog.
		Harness.shown("自分の領地").findViewById(R.id.dialog_layout_footer_02_button_right).performClick();
		waitFor("【偵察】が成功したようだな！");
		// Three pages after the spy succeeds the step is still 2; the last page moves it to 3,
		// sets "Update" and updates tutorialStep.
		for (int i = 0; i < 3; i++) Harness.click(R.id.dialog_layout_footer_01_button);
		assertEquals(2, StartTest.prefs().getInt("Tutorial", 0));
		Harness.click(R.id.dialog_layout_footer_01_button);
		assertNull(Harness.dialog());
		assertEquals(3, StartTest.prefs().getInt("Tutorial", 0));
		assertTrue(StartTest.prefs().getBoolean("Update", false));
		assertEquals(3, field.tutorialStep);
	}

	@Test
	public void battleResultAndPointDialogsCloseTheirCursors() throws Exception {
		// The dialogs are built on a bare Activity over recording databases, so every cursor they
		// open can be checked.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Cursor> cursors = new ArrayList<Cursor>();
		SQLiteDatabase soldiers = Harness.recording(cursors);
		SQLiteDatabase weapons = Harness.recording(cursors);
		new SoldierDatabase(activity).onCreate(soldiers);
		new WeaponDatabase(activity).onCreate(weapons);
		// The result JSON names soldier 7 and soldier 2 through its u_i and e_i keys.
		new BattleResultDialog(activity).showBattleResult("{\"u_i\":\"7\",\"e_i\":\"2\"}", soldiers, weapons);
		new EnemyPointDialog(activity).populate(new MapPoint("", LAT, LON, 0.001, 1), soldiers);
		new FreePointDialog(activity).populateSpinners(soldiers, weapons);
		// These three calls together must open exactly five cursors, and each must be closed by
		// the time they return.
		assertEquals(5, cursors.size());
		for (Cursor cursor : cursors) assertTrue(cursor.isClosed());
	}
}
