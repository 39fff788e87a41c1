/*
 * Robolectric tests of MainActivity. Each test starts at the title screen, builds MainActivity
 * from the intent it starts, and waits until the "Update" preference is cleared, which marks the
 * status request as answered. Tests seed GameServer and sometimes post to it over HTTP as another
 * player. They then tap buttons by label and check the views, the shown dialogs, the recorded
 * requests, the preferences and MainActivity's static soldier and weapon databases. register must
 * come before start, and start before tap, refresh or tabs, since those read main and controller.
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
import android.database.DatabaseUtils;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's jobs (issue 4), each from the main screen as the start leaves it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Index 0 is the user id and index 1 the second id, both written to the preferences by
	 * register.
	 */
	private String[] me;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() {
		Harness.prepare();
	}

	/** A registered player whose next start is yet to come. */
	private void register(String name) {
		me = GameServer.addPlayer(name);
		// No Tutorial value is written, so a fresh player starts at step 0, which opens the supply
		// tutorial.
		StartTest.prefs().edit().putString("UserId", me[0]).putString("UserId2", me[1]).commit();
	}

	/** The start, from the title to the main screen that it opens, until the status check ran. */
	private void start() {
		Activity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		// The title screen starts the main screen only after its own work, so the test waits for
		// the started intent.
		Harness.idleUntil(() -> shadowOf(top).peekNextStartedActivity() != null);
		open(shadowOf(top).getNextStartedActivity());
	}

	private void open(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		main = controller.get();
		// Waits for "Update" to turn false, so a status request that never finishes fails after
		// Harness's 10 seconds.
		Harness.idleUntil(() -> !StartTest.prefs().getBoolean("Update", true));
	}

	/** Back to the main screen with "Update" set (as the field screens leave it), until get_status answered. */
	private void refresh() {
		// Setting "Update" forces a new status check; a plain pause and resume within ten minutes
		// of the last check asks nothing.
		StartTest.prefs().edit().putBoolean("Update", true).commit();
		controller.pause().resume();
		Harness.idleUntil(() -> !StartTest.prefs().getBoolean("Update", true));
	}

	/** Another player's post to the server, as their app would send it. */
	private static String post(String path, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		// form holds name, value pairs; only values are URL-encoded, so ("a", "x y") becomes
		// "a=x+y", and an odd count throws an array-index error.
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://game-server.example" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection.getInputStream throws for error statuses, so a failed post fails the
		// test.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private void tap(String label) {
		Harness.button(main.getWindow().getDecorView(), label).performClick();
	}

	private static Dialog await(String text) {
		// Any showing dialog counts, not just the one on top.
		Harness.idleUntil(() -> Harness.shown(text) != null);
		return Harness.shown(text);
	}

	private static String title(Dialog d) {
		TextView title = d == null ? null : d.findViewById(R.id.dialog_layout_title_text);
		// Returns "" when there is no dialog or no title view, so a wait on a title just keeps
		// polling.
		return title == null ? "" : title.getText().toString();
	}

	/** The texts of row i of the list, one per line. */
	private static String row(ListView list, int i) {
		// A fresh view from the adapter, built without a convertView, works even for rows that are
		// not laid out.
		return all(list.getAdapter().getView(i, null, list));
	}

	private static String all(View view) {
		// Unlike Harness.texts, this includes hidden and empty TextViews, each followed by a
		// newline, so a one-text row reads "部隊補給\n".
		StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.append(all(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}

	private static void clickRow(ListView list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private String tabs() {
		StringBuilder shown = new StringBuilder();
		for (int id : new int[] { R.id.viewSwitcherStatus, R.id.viewSwitcherShop, R.id.viewSwitcherSoldier, R.id.viewSwitcherWeapon }) {
			// Each switcher gives 0 or 1; "1100" means the status and shop switchers show their
			// second child.
			shown.append(((ViewSwitcher) main.findViewById(id)).getDisplayedChild());
		}
		return shown.toString();
	}

	private static long sum(String table) {
		return DatabaseUtils.longForQuery(table.equals("SOLDIER") ? MainActivity.soldierDb : MainActivity.weaponDb,
				"SELECT SUM(COUNT) FROM " + table, null);
	}

	@Test
	public void statusTabShowsThePlayerAndTheTabsSwitchTheViews() throws Exception {
		String[] enemy = GameServer.addPlayer("てき");
		GameServer.addTerritory(enemy[0], 35.0, 139.0, 2);
		register("みかた");
		// The new player attacks the other player's territory before the start, so the status
		// shows the result of that battle.
		post("/battle/attack_dispose", "user_id", me[0], "user_id2", me[1], "soldier_id", "16", "latitude", "35.0", "longitude", "139.0");
		start();
		assertEquals("みかた\n1000\n1\n1\n0\n", Harness.texts(main.findViewById(R.id.viewSwitcherStatus)));

		assertEquals("0000", tabs());
		tap("補給");
		assertEquals("1100", tabs());
		// Pressing the supply tab again keeps the same views instead of toggling back.
		tap("補給");
		assertEquals("1100", tabs());
		tap("部隊");
		assertEquals("1010", tabs());
		tap("兵器");
		assertEquals("1001", tabs());
		tap("状態");
		assertEquals("0000", tabs());
	}

	@Test
	public void resumingRefreshesTheStatusAndShowsWhatTheServerReports() throws Exception {
		register("はなこ");
		start();
		GameServer.addLoginFunds(me[0], 1000);
		GameServer.notice = "明日はメンテナンスです。";
		GameServer.addTerritory(me[0], 35.0, 139.0, 2);
		GameServer.addDefenseLog(me[0], 35.0, 139.0);
		// The invite code is the last three characters of the second id followed by the user id.
		post("/register/inviteRegister", "user_name", "ともだち", "invite_code", me[1].substring(me[1].length() - 3) + me[0]);

		controller.pause().resume();
		// The first status check ran under ten minutes ago, so resuming shows no progress dialog.
		assertNull("checked less than ten minutes ago", Harness.shown("通信中"));

		refresh();
		assertEquals(me[1], GameServer.lastRequest("/get_status").get("user_id2"));
		assertEquals("1", GameServer.lastRequest("/get_status").get("db"));
		assertEquals(me[0], GameServer.lastRequest("/get_status/checked").get("user_id"));
		// 2000 is the starting 1000 plus the 1000 login funds.
		assertEquals("2000", ((TextView) main.findViewById(R.id.text_status_point)).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.text_field_count)).getText().toString());
		assertNotNull(Harness.shown("部隊指揮から防衛履歴を確認してください。"));
		assertNotNull(Harness.shown("軍資金を[ 1000 ]獲得しました。"));
		assertEquals("お知らせ", title(Harness.shown("明日はメンテナンスです。")));
		// Accepting the invite notice opens the reward list, and the invite count is kept in
		// "InviteCount".
		Harness.shown("招待が1件成立しました。").findViewById(R.id.dialog_layout_footer_01_button).performClick();
		Dialog special = Harness.shown("招待特典獲得");
		assertEquals("招待部隊\n1\n", row((ListView) special.findViewById(R.id.dialog_list), 0));
		assertEquals(1, StartTest.prefs().getInt("InviteCount", 0));

		// Ten minutes after the last check the status is asked for again; the shown invite is not repeated.
		special.findViewById(R.id.dialog_layout_title_button).performClick();
		long checkedAt = StartTest.prefs().getLong("UpdateTime", 0);
		// 600000 ms is ten minutes, so the next resume must check again; the wait ends when the
		// check rewrites "UpdateTime".
		StartTest.prefs().edit().putLong("UpdateTime", checkedAt - 600000L).commit();
		controller.pause().resume();
		Harness.idleUntil(() -> StartTest.prefs().getLong("UpdateTime", 0) != checkedAt - 600000L);
		assertNull(Harness.shown("招待が1件成立しました。"));
	}

	@Test
	public void newerAppOrDataRestartsFromTheTopAndAFailedCheckIsReported() {
		register("たけし");
		start();
		Intent intent = main.getIntent();
		// The server reports a newer app version than the running one, so the refresh ends in the
		// restart dialog.
		GameServer.appVersion = 2;
		refresh();
		Harness.shown("アプリバージョンが古いため、アプリを再起動します。").findViewById(R.id.dialog_layout_footer_01_button).performClick();
		assertTrue(main.isFinishing());
		assertEquals(TopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		GameServer.appVersion = 1;
		// A data version of "0" is sent as the db parameter, and the server's newer data also
		// forces a restart.
		StartTest.prefs().edit().putString("DbVer", "0").putBoolean("Update", true).commit();
		open(intent);
		assertEquals("0", GameServer.lastRequest("/get_status").get("db"));
		Harness.shown("更新データがあるため、アプリを再起動します。").findViewById(R.id.dialog_layout_footer_01_button).performClick();
		assertTrue(main.isFinishing());
		assertEquals(TopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		GameServer.failWith("/get_status", 500);
		StartTest.prefs().edit().putBoolean("Update", true).commit();
		// Built directly instead of through open, and the wait is on the error toast rather than
		// on "Update".
		Robolectric.buildActivity(MainActivity.class, intent).setup();
		Harness.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("通信エラーが発生しました。アプリを再起動してください。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownedSoldiersAndWeaponsAreListedAndShowTheirDetails() {
		register("じろう");
		// Soldier 3 with count 2 and weapon 5 with count 1 each make one list row.
		GameServer.addSoldiers(me[0], 3, 2);
		GameServer.addWeapons(me[0], 5, 1);
		start();
		tap("部隊");
		ListView soldiers = main.findViewById(R.id.list_soldier);
		assertEquals(1, soldiers.getAdapter().getCount());
		assertEquals("戦車部隊\n2\n", row(soldiers, 0));
		clickRow(soldiers, 0);
		assertEquals("部隊詳細", title(Harness.dialog()));
		// The detail dialog shows the name, two stats and the description of soldier 3.
		assertTrue(Harness.texts(Harness.dialog()).contains("戦車部隊\n50\n40\n攻撃力の高い戦車部隊。\n"));

		tap("兵器");
		ListView weapons = main.findViewById(R.id.list_weapon);
		assertEquals(1, weapons.getAdapter().getCount());
		assertEquals("奇襲作戦\n1\n", row(weapons, 0));
		clickRow(weapons, 0);
		assertTrue(Harness.texts(Harness.dialog()).contains("奇襲作戦\n先制攻撃\n"));
	}

	/** Supplies count items through the shop row's dialog; the result lists what came. */
	private ListView supply(int listId, int count) {
		ListView shop = main.findViewById(listId);
		clickRow(shop, 0);
		Dialog dialog = Harness.dialog();
		((Spinner) dialog.findViewById(R.id.dialog_select_gacha_spinner)).setSelection(count - 1);
		// Idling lets the spinner's selection listener run before the confirm click reads it.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.findViewById(R.id.dialog_layout_footer_01_button).performClick();
		return (ListView) await("補給完了").findViewById(R.id.dialog_list);
	}

	private static int received(ListView result) {
		int n = 0;
		// The second line of each row is its count; rows "A\n3\n" and "B\n5\n" add up to 8.
		for (int i = 0; i < result.getAdapter().getCount(); i++) n += Integer.parseInt(row(result, i).split("\n")[1]);
		return n;
	}

	@Test
	public void shopSuppliesWhatTheFundsPayForAndAddsItToTheStock() {
		register("さぶろう");
		start();
		tap("補給");
		assertEquals(1, ((ListView) main.findViewById(R.id.list_shop_soldier)).getAdapter().getCount());
		assertEquals("部隊補給\n", row(main.findViewById(R.id.list_shop_soldier), 0));
		assertEquals("兵器補給\n", row(main.findViewById(R.id.list_shop_weapon), 0));

		ListView result = supply(R.id.list_shop_weapon, 2);
		assertEquals("1", GameServer.lastRequest("/gacha/weapon").get("id"));
		assertEquals("2", GameServer.lastRequest("/gacha/weapon").get("count"));
		assertEquals(2, received(result));
		assertEquals(2, sum("WEAPON"));
		assertEquals(result.getAdapter().getCount(), ((ListView) main.findViewById(R.id.list_weapon)).getAdapter().getCount());
		// From 1000, two weapons leave 800 and eight soldiers leave 0, which is 100 per item
		// either way.
		assertEquals("800", ((TextView) main.findViewById(R.id.text_status_point)).getText().toString());
		Harness.shown("補給完了").findViewById(R.id.dialog_layout_title_button).performClick();

		result = supply(R.id.list_shop_soldier, 8);
		assertEquals("8", GameServer.lastRequest("/gacha/soldier").get("count"));
		assertEquals(8, received(result));
		assertEquals(8, sum("SOLDIER"));
		assertEquals(result.getAdapter().getCount(), ((ListView) main.findViewById(R.id.list_soldier)).getAdapter().getCount());
		assertEquals("0", ((TextView) main.findViewById(R.id.text_status_point)).getText().toString());
		// The first soldier supply moves the tutorial to step 1 and shows its deploy prompt.
		assertEquals(1, StartTest.prefs().getInt("Tutorial", 0));
		assertNotNull(Harness.shown("部隊を配置せよ！！"));

		clickRow(main.findViewById(R.id.list_shop_soldier), 0);
		// With no funds left, the confirm button of a new supply dialog is disabled.
		assertFalse(Harness.dialog().findViewById(R.id.dialog_layout_footer_01_button).isEnabled());
	}

	@Test
	public void rankingsShowTheOwnRankTheThreeListsAndAnotherPlayersRank() {
		// Player "びー" holds two territories, "しー" one and the new player none, which fixes the
		// field-ranking order.
		String[] b = GameServer.addPlayer("びー");
		GameServer.addTerritory(b[0], 35.0, 139.0, 2);
		GameServer.addTerritory(b[0], 35.001, 139.0, 2);
		GameServer.addTerritory(GameServer.addPlayer("しー")[0], 36.0, 139.0, 2);
		register("えー");
		start();
		tap("ランキング");
		Dialog mine = await("えーの順位");
		assertEquals(me[0], GameServer.lastRequest("/GetRanking/getRanking").get("user_id"));
		assertTrue(Harness.texts(mine).contains("3\n1\n1\n"));

		String[] lists = { "領地数", "対PC勝利数", "対NPC勝利数" };
		String[] paths = { "getFieldRanking", "getWinRanking", "getNpcRanking" };
		int[] buttons = { R.id.dialog_layout_footer_03_button_left, R.id.dialog_layout_footer_03_button_center,
				R.id.dialog_layout_footer_03_button_right };
		for (int i = 0; i < 3; i++) {
			mine.findViewById(buttons[i]).performClick();
			String header = lists[i];
			// The header is copied into a local so that the lambda captures a fixed value for this
			// pass.
			Harness.idleUntil(() -> title(Harness.dialog()).equals(header));
			assertNotNull(GameServer.lastRequest("/GetRanking/" + paths[i]));
			Dialog ranking = Harness.dialog();
			ListView list = ranking.findViewById(R.id.dialog_list);
			assertEquals(3, list.getAdapter().getCount());
			if (i == 0) {
				assertEquals("1\nびー\n2\n", row(list, 0));
				assertEquals("3\nえー\n0\n", row(list, 2));
				// Tapping a ranking row asks for that player's own rank and opens a dialog titled
				// with their name.
				clickRow(list, 0);
				Harness.idleUntil(() -> title(Harness.dialog()).equals("びーの順位"));
				assertEquals(b[0], GameServer.lastRequest("/GetRanking/getRanking").get("user_id"));
				assertTrue(Harness.texts(Harness.dialog()).contains("1\n1\n1\n"));
				// This closes the other player's rank dialog first, then the list dialog below it
				// is closed.
				Harness.click(R.id.dialog_layout_title_button);
			}
			ranking.findViewById(R.id.dialog_layout_title_button).performClick();
		}
	}

	@Test
	public void menuShowsRulesHelpSettingsAndTheInviteCode() {
		register("しろう");
		start();
		shadowOf(main).clickMenuItem(R.id.menu_rules);
		assertEquals("利用規約", title(Harness.dialog()));
		Harness.click(R.id.dialog_layout_title_button);

		shadowOf(main).clickMenuItem(R.id.menu_help);
		assertEquals("ヘルプ", title(Harness.dialog()));
		// The help page is loaded into a WebView from the server's help path.
		assertEquals("http://game-server.example/help/top", shadowOf((WebView) Harness.dialog().findViewById(R.id.webView)).getLastLoadedUrl());
		Harness.click(R.id.dialog_layout_title_button);

		shadowOf(main).clickMenuItem(R.id.menu_invite);
		assertTrue(Harness.texts(Harness.dialog()).contains(
				"【" + me[1].substring(me[1].length() - 3) + me[0] + "】このコードはあと10人まで有効です。"));
		Harness.click(R.id.dialog_layout_footer_01_button);

		shadowOf(main).clickMenuItem(R.id.menu_setting);
		PreferenceActivity settings = (PreferenceActivity) Harness.next(main);
		assertTrue(settings instanceof SettingActivity);
		ListView list = settings.getListView();
		// Row 0 of the settings list is the area-off switch, which is stored in the default shared
		// preferences.
		clickRow(list, 0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("setting_area_off", false));
	}

	private static void tapThrough(int taps) {
		for (int i = 0; i < taps; i++) Harness.click(R.id.dialog_layout_footer_01_button);
	}

	@Test
	public void earlyTutorialStepsGuideTheSupplyAndHoldBackTheFieldButtons() {
		register("ごろう");
		start();
		assertEquals("部隊を補給せよ！！", title(Harness.dialog()));
		tapThrough(4);
		assertTrue(Harness.texts(Harness.dialog()).contains("【補給要請】から【基本部隊】を補給してみてくれ。"));
		tapThrough(1);
		assertNull(Harness.dialog());
		// At step 0 the scouting button is blocked with a notice instead of starting a screen.
		tap("周辺");
		assertEquals("ちょっと待て！！", title(Harness.dialog()));
		assertTrue(Harness.texts(Harness.dialog()).contains("【補給要請】から【基本部隊】を補給してみてくれ。"));
		tapThrough(1);
		assertNull(Harness.dialog());
		assertNull(shadowOf(main).getNextStartedActivity());

		// A player who has supplied (step 1) may scout, not yet command.
		StartTest.prefs().edit().putInt("Tutorial", 1).commit();
		refresh();
		assertEquals("部隊を配置せよ！！", title(Harness.dialog()));
		tapThrough(4);
		assertTrue(Harness.texts(Harness.dialog()).contains("【周辺偵察】からフィールドに出てくれ。"));
		tapThrough(1);
		// At step 1 scouting opens AroundActivity, while the territory button is still blocked.
		tap("周辺");
		assertEquals(AroundActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap("領地");
		assertEquals("ちょっと待て！！", title(Harness.dialog()));
		tapThrough(1);

		// Once a territory is held, step 2: command.
		GameServer.addTerritory(me[0], 35.0, 139.0, 2);
		refresh();
		assertEquals(2, StartTest.prefs().getInt("Tutorial", 0));
		assertEquals("部隊を指揮せよ！！", title(Harness.dialog()));
		tapThrough(2);
		assertNull(Harness.dialog());
		tap("領地");
		assertEquals(FieldActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterTutorialStepsStoreTheNextStepAndTheReviewsOpenTheStore() {
		register("ろくろう");
		// 150 territories, enough that each step from 3 to 9 shows its dialog on the next refresh.
		for (int i = 0; i < 150; i++) GameServer.addTerritory(me[0], 35.0 + i * 0.001, 139.0, 2);
		StartTest.prefs().edit().putInt("Tutorial", 3).commit();
		start();
		String[] titles = { "領地を拡大せよ！！", "兵器の補給が開放されたぞ！！", "レビューのお願い", "強化部隊の補給が開放されたぞ！！",
				"レビューのお願い", "強化兵器の補給が開放されたぞ！！", "レビューのお願い" };
		int[] taps = { 11, 2, 1, 3, 1, 3, 1 };
		for (int step = 3; step <= 9; step++) {
			if (step > 3) refresh();
			assertEquals(titles[step - 3], title(Harness.dialog()));
			tapThrough(taps[step - 3]);
			assertNull(Harness.dialog());
			assertEquals(step + 1, StartTest.prefs().getInt("Tutorial", 0));
			Intent store = shadowOf(main).getNextStartedActivity();
			// The one-tap steps are review requests, which open the app's store page; the others
			// start nothing.
			if (taps[step - 3] == 1) {
				assertEquals(Intent.ACTION_VIEW, store.getAction());
				assertEquals("https://play.google.com/store/apps/details?id=jp.gr.java_conf.zproject.earthgridwars", store.getDataString());
			} else {
				assertNull(store);
			}
		}
		// After step 9 the tutorial is at 10 and a refresh opens no dialog.
		refresh();
		assertNull(Harness.dialog());
	}
}
