// The host's part, not the app: starts the game server's stand-in, launches the manifest's launcher
// activity under Robolectric, follows the activities it starts and prints the screen reached.
// Run: mvn -B test -Dtest=Launcher [-Dplayer=NAME] (NAME: start as a player the server knows).
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import gameserver.GameServer;

import jp.gr.java_conf.zproject.earthgridwars.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		Harness.prepare();
		Application app = RuntimeEnvironment.getApplication();
		String player = System.getProperty("player", "");
		if (!player.isEmpty()) {
			String[] ids = GameServer.addPlayer(player);
			app.getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE).edit()
					.putString("UserId", ids[0]).putString("UserId2", ids[1]).commit();
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			Harness.step();
			Activity next = Harness.next(activity);
			if (next != null) activity = next;
		}
		System.out.println("== Screen: " + activity.getClass().getSimpleName());
		Dialog dialog = Harness.dialog();
		System.out.print(dialog != null ? "== Dialog:\n" + Harness.texts(dialog)
				: Harness.texts(activity.getWindow().getDecorView()));
	}
}
