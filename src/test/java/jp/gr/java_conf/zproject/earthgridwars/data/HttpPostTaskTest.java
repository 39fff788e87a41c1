/*
 * Runs HttpPostTask against GameServer and checks which HttpResponseHandler callback receives
 * which text. register posts user_name to the register path from a bare Activity, then idles until
 * either callback fires. GameServer.failWith makes that path answer with a given status, or with
 * -1, to reach each failure message.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import gameserver.GameServer;

import jp.gr.java_conf.zproject.earthgridwars.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpPostTaskTest {
	/**
	 * Keeps the last text each callback received; null means that callback never fired.
	 */
	static class Recorder extends HttpResponseHandler {
		String success;
		String failure;

		@Override
		public void onSuccess(String responseString) {
			success = responseString;
		}

		@Override
		public void onFailure(String responseString) {
			failure = responseString;
		}
	}

	@Before
	public void setUp() {
		Harness.prepare();
	}

	private static Recorder register() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Recorder recorder = new Recorder();
		HttpPostTask task = new HttpPostTask(activity, "http://game-server.example/register/register", recorder, false);
		task.addParam("user_name", "たろう");
		task.execute();
		// execute returns before the response arrives, so the test idles until one callback has
		// set its field.
		Harness.idleUntil(() -> recorder.success != null || recorder.failure != null);
		return recorder;
	}

	@Test
	public void okGivesTheBodyToOnSuccess() {
		Recorder recorder = register();
		assertNull(recorder.failure);
		assertTrue(recorder.success, recorder.success.contains("id1"));
		assertEquals("たろう", GameServer.lastRequest("/register/register").get("user_name"));
	}

	@Test
	public void failuresGiveTheirTextsToOnFailure() {
		// failWith is set again before each call, so 404, 500 and -1 each map to their own failure
		// text.
		GameServer.failWith("/register/register", 404);
		assertEquals("予期せぬエラーが発生しました。ERROR:104", register().failure);
		GameServer.failWith("/register/register", 500);
		assertEquals("通信エラーが発生しました。アプリを再起動してください。", register().failure);
		GameServer.failWith("/register/register", -1);
		assertEquals("通信エラーが発生しました。電波状況の良い所で再試行してください。", register().failure);
	}
}
