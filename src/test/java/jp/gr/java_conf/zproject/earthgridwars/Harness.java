package jp.gr.java_conf.zproject.earthgridwars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The tests' and the launcher's harness: the stand-in server, media info, and driving the app as a
 * player does.
 */
public final class Harness {
	/**
	 * Holds only static helpers, so no instance is ever made.
	 */
	private Harness() {
	}

	/** Starts the stand-in server once, resets it, and gives every sound media info. */
	public static void prepare() {
		GameServer.start();
		GameServer.reset();
		// Every data source reports a 600000 ms (ten minute) duration and no preparation delay, so
		// the app's players can set a source and prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** Runs the main looper (and the time it waits for) until done holds: posts, animations, answers. */
	public static void idleUntil(BooleanSupplier done) {
		// This deadline is wall-clock time, not looper time: 100 steps cover 10 s of looper time
		// but only about 1 s of sleeping.
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked first, so one that already holds returns without idling.
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			step();
		}
	}

	/** Runs 100 ms of the main looper, then gives the background threads a moment. */
	public static void step() {
		// Advances the paused main looper's clock by 100 ms and runs whatever falls due, delayed
		// posts and animation frames included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		try {
			// Server answers arrive on real background threads, so the sleep gives them time to
			// post back before the next step.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that from asked for, as the system would, or returns null. */
	public static Activity next(Activity from) {
		// This call takes the intent off the queue, so asking again for the same start gives null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// An implicit intent, such as a store link, has no component and is not started.
		if (intent == null || intent.getComponent() == null) return null;
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The dialog on top, or null. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog stays recorded after it is dismissed, so isShowing filters that case
		// out.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The texts that the view shows, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	public static String texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}

	/** The button in the view that shows that text, or null. */
	public static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The showing dialog whose texts hold text (another may be on top of it), or null. */
	public static Dialog shown(String text) {
		// This walks every dialog ever shown, in the order shown, so the isShowing check is what
		// drops dismissed ones.
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && texts(d).contains(text)) return d;
		return null;
	}

	/** Chooses the row of the spinner in the dialog on top and lets its listener run. */
	public static void choose(int spinnerId, int position) {
		((Spinner) dialog().findViewById(spinnerId)).setSelection(position);
		// The item-selected listener is not called by setSelection itself, so the looper must run
		// before it fires.
		step();
	}

	/** The COUNT of the item with that id in the soldier or weapon table, 0 without a row. */
	public static int count(SQLiteDatabase db, String table, int id) {
		try (Cursor c = db.rawQuery("SELECT COUNT FROM " + table + " WHERE " + table + "_ID = ?", new String[] { String.valueOf(id) })) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}

	/** Clicks the view with that id in the dialog on top. */
	public static void click(int id) {
		// A dialog must be showing and hold that id, or this throws a NullPointerException.
		dialog().findViewById(id).performClick();
	}

	/** An in-memory database that keeps each cursor it opens, so a test can see them closed. */
	public static SQLiteDatabase recording(List<Cursor> cursors) {
		// The cursor factory sees every query, so the list gets each cursor the database opens, in
		// order.
		return SQLiteDatabase.create((database, driver, table, query) -> {
			Cursor cursor = new SQLiteCursor(driver, table, query);
			cursors.add(cursor);
			return cursor;
		});
	}
}
