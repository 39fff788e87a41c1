/*
 * Drives the app's start-up flow under Robolectric, with GameServer state seeded and read by each
 * test. A new player walks the welcome tutorial, the terms and the name dialog to registration. A
 * player with a stored id pair syncs status and master data and lands on the main screen. The
 * update prompt and a status failure are also checked. Each test begins from Harness.prepare, and
 * follow chains one activity to the next by idling until a start intent is queued.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.TextView;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		Harness.prepare();
	}

	/**
	 * The ZPRO_IF preferences file, where the tests seed UserId and UserId2 and check Name and
	 * Invite.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
	}

	/** Runs the activity until it starts another, and starts that one. */
	static Activity follow(Activity activity) {
		// The wait matters because the next start happens only after the activity's callbacks run;
		// peeking too early would find no intent for Harness.next to build from.
		Harness.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return Harness.next(activity);
	}

	/** A registered player as the start leaves one: on the main screen. */
	static MainActivity startAsPlayer(String name) {
		// addPlayer returns two ids, saved as UserId and UserId2 before TopActivity is built, so
		// start-up takes the returning-player path and follow yields the MainActivity it starts.
		String[] ids = GameServer.addPlayer(name);
		prefs().edit().putString("UserId", ids[0]).putString("UserId2", ids[1]).commit();
		return (MainActivity) follow(Robolectric.buildActivity(TopActivity.class).setup().get());
	}

	/**
	 * The RegisterActivity reached by nameDialog, kept so a test can follow it after a successful
	 * submit.
	 */
	private Activity register;

	/** A new player: from the title through the welcome tutorial and the terms to the name dialog. */
	private Dialog nameDialog() {
		register = follow(Robolectric.buildActivity(TopActivity.class).setup().get());
		assertTrue(register instanceof RegisterActivity);
		assertTrue(Harness.texts(Harness.dialog()).contains("ようこそ！！"));
		// Four footer clicks page through the welcome dialog; the fifth click, after the terms
		// check, leads to the name dialog.
		for (int i = 0; i < 4; i++) Harness.click(R.id.dialog_layout_footer_01_button);
		assertTrue(Harness.texts(Harness.dialog()).contains("利用規約"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		Dialog dialog = Harness.dialog();
		assertTrue(Harness.texts(dialog).contains("プレイヤー名登録"));
		return dialog;
	}

	/**
	 * Fills both fields and presses the footer button; the tests show that an empty code posts to
	 * /register/register and a non-empty one to /register/inviteRegister.
	 */
	private static void submit(Dialog dialog, String name, String code) {
		((EditText) dialog.findViewById(R.id.text_user_name)).setText(name);
		((EditText) dialog.findViewById(R.id.text_invite_code)).setText(code);
		dialog.findViewById(R.id.dialog_layout_footer_01_button).performClick();
	}

	@Test
	public void newPlayerRegistersAndReachesTheMainScreen() {
		Dialog dialog = nameDialog();
		// An empty name is refused before any request: an error dialog appears and no
		// /register/register request is recorded.
		submit(dialog, "", "");
		assertTrue(Harness.texts(Harness.dialog()).contains("プレイヤー名を入力してください。"));
		assertNull(GameServer.lastRequest("/register/register"));
		// Closes the error dialog so the same name dialog can be submitted again.
		Harness.click(R.id.dialog_layout_footer_01_button);

		submit(dialog, "たろう", "");
		// After registering, RegisterActivity starts a TopActivity, which in turn starts
		// MainActivity.
		Activity top = follow(register);
		assertEquals("たろう", GameServer.lastRequest("/register/register").get("user_name"));
		assertTrue(prefs().getString("UserId", "").length() > 0);
		assertTrue(prefs().getString("UserId2", "").length() > 0);
		MainActivity main = (MainActivity) follow(top);
		assertEquals("たろう", ((TextView) main.findViewById(R.id.text_status_name)).getText().toString());
	}

	@Test
	public void inviteCodeIsCheckedByTheServer() {
		String[] inviter = GameServer.addPlayer("はなこ");
		Dialog dialog = nameDialog();
		submit(dialog, "たろう", "xyz999");
		// The server rejects the unknown code, so the test idles until the error dialog appears
		// and then checks that no UserId was stored.
		Harness.idleUntil(() -> Harness.dialog() != null && Harness.texts(Harness.dialog()).contains("招待コードが無効です。"));
		assertEquals("", prefs().getString("UserId", ""));
		Harness.click(R.id.dialog_layout_footer_01_button);

		// A valid code is the last three characters of the inviter's second id followed by the
		// first id; for example, ids "A1" and "xyzQRS" give "QRSA1".
		submit(dialog, "たろう", inviter[1].substring(inviter[1].length() - 3) + inviter[0]);
		// The Invite flag turning true marks that the invited registration finished.
		Harness.idleUntil(() -> prefs().getBoolean("Invite", false));
		assertEquals("たろう", GameServer.lastRequest("/register/inviteRegister").get("user_name"));
		assertTrue(prefs().getString("UserId", "").length() > 0);
	}

	@Test
	public void returningPlayerSyncsTheDataAndSeesTheStatus() {
		MainActivity main = startAsPlayer("じろう");
		// The status request sends db as "0", and the sync that follows fills all four master
		// tables held in TopActivity's static databases.
		assertEquals("0", GameServer.lastRequest("/get_status/base").get("db"));
		assertTrue(DatabaseUtils.queryNumEntries(TopActivity.soldierDb, "SOLDIER") > 0);
		assertTrue(DatabaseUtils.queryNumEntries(TopActivity.weaponDb, "WEAPON") > 0);
		assertTrue(DatabaseUtils.queryNumEntries(TopActivity.gachaSoldierDb, "GACHA_SOLDIER") > 0);
		assertTrue(DatabaseUtils.queryNumEntries(TopActivity.gachaWeaponDb, "GACHA_WEAPON") > 0);
		assertEquals("じろう", prefs().getString("Name", ""));
		assertEquals("1000", ((TextView) main.findViewById(R.id.text_status_point)).getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.text_field_count)).getText().toString());
	}

	@Test
	public void newerAppVersionAsksForTheUpdate() {
		String[] ids = GameServer.addPlayer("さぶろう");
		prefs().edit().putString("UserId", ids[0]).putString("UserId2", ids[1]).commit();
		// Raising the server's app version makes start-up show the update dialog; its button then
		// fires a VIEW intent.
		GameServer.appVersion = 2;
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		Harness.idleUntil(() -> Harness.dialog() != null && Harness.texts(Harness.dialog()).contains("アプリ更新"));
		assertTrue(Harness.texts(Harness.dialog()).contains("アプリを更新して下さい。"));
		Harness.click(R.id.dialog_layout_footer_01_button);
		assertEquals("android.intent.action.VIEW", shadowOf(top).getNextStartedActivity().getAction());
	}

	@Test
	public void serverFailureShowsTheMessageAndFinishes() {
		String[] ids = GameServer.addPlayer("しろう");
		prefs().edit().putString("UserId", ids[0]).putString("UserId2", ids[1]).commit();
		// With a 500 on the status call, the activity shows a toast and finishes, so the test
		// waits on isFinishing instead of on a next activity.
		GameServer.failWith("/get_status/base", 500);
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		Harness.idleUntil(top::isFinishing);
		assertEquals("通信エラーが発生しました。アプリを再起動してください。", ShadowToast.getTextOfLatestToast());
	}
}
