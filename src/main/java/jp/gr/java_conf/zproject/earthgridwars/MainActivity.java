/*
 * Runs the game's main hub screen. It opens four SQLite databases, fills the status text views
 * from the "ZPRO_IF" shared preferences, and builds the shop, soldier and weapon lists from
 * database rows, switching tabs through ViewSwitcher pairs. Server calls go through HttpPostTask,
 * each paired with a callback object, and package-private static forwarders let those callbacks
 * and the listener classes reach the private dialog methods. onCreate must load preferences before
 * building the shop, because fieldCount filters the shop rows. The sound pool exists only from
 * onResume to onPause, while the music players exist from onCreate to onDestroy.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.data.GachaSoldierDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.GachaWeaponDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.HttpPostTask;
import jp.gr.java_conf.zproject.earthgridwars.data.ItemCountList;
import jp.gr.java_conf.zproject.earthgridwars.data.SoldierDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.WeaponDatabase;
import jp.gr.java_conf.zproject.earthgridwars.ui.AnimatedMessageDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.SupplyItem;
import jp.gr.java_conf.zproject.earthgridwars.ui.GachaDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.InfoDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.WeaponInfo;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierListDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.RankingListItem;
import jp.gr.java_conf.zproject.earthgridwars.ui.MyRankDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.RankDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.RankingListDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierDetailsDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierInfo;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierListAdapter;
import jp.gr.java_conf.zproject.earthgridwars.ui.TermsDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.WeaponDetailsDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.WeaponListAdapter;
import jp.gr.java_conf.zproject.earthgridwars.ui.WeaponListDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.WebDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hub activity whose state is shared with helper classes in the package: the database handles are
 * public static, several lists and counters are package-private fields, and most dialogs are
 * opened through static forwarding methods that take this activity.
 */
public class MainActivity extends Activity {
	
	/**
	 * Rebuilt in every onResume and released in every onPause, so buttonSoundId and closeSoundId
	 * below refer to the current pool and are reloaded with it.
	 */
	private SoundPool soundPool;
	int buttonSoundId;
	int closeSoundId;
	
	/**
	 * Assigned from the matching helpers in onCreate; every query in this class reads through
	 * these static fields rather than through the helpers.
	 */
	public static SQLiteDatabase soldierDb = null;
	public static SQLiteDatabase weaponDb = null;
	public static SQLiteDatabase gachaSoldierDb = null;
	public static SQLiteDatabase gachaWeaponDb = null;
	/**
	 * The helpers are constructed along with the activity object, but no database is opened until
	 * onCreate calls getWritableDatabase; onDestroy closes all four.
	 */
	public SoldierDatabase      soldierDbHelper      = new SoldierDatabase(this);
	public WeaponDatabase       weaponDbHelper       = new WeaponDatabase(this);
	public GachaSoldierDatabase gachaSoldierDbHelper = new GachaSoldierDatabase(this);
	public GachaWeaponDatabase  gachaWeaponDbHelper  = new GachaWeaponDatabase(this);
	
	/**
	 * Each tab has its own switcher, and switchTab flips it with showNext, alternating between its
	 * two child views.
	 */
	private ViewSwitcher statusSwitcher;
	private ViewSwitcher shopSwitcher;
	private ViewSwitcher soldierSwitcher;
	private ViewSwitcher weaponSwitcher;
	ViewSwitcher gachaSwitcher;
	/**
	 * Starts at STATUS with no switcher yet flipped; switchTab compares against it to decide which
	 * two switchers to toggle.
	 */
	private MainTab currentTab = MainTab.STATUS;
	
	/**
	 * Untyped lists holding SoldierInfo, WeaponInfo and SupplyItem objects. The load methods clear
	 * and refill them in place and hand them to new adapters, and the gacha dialogs index into the
	 * two shop lists by position.
	 */
	List soldierList = new ArrayList();
	List weaponList = new ArrayList();
	List gachaSoldierList = new ArrayList();
	List gachaWeaponList = new ArrayList();
	
	private MediaPlayer bgmPlayer;
	private MediaPlayer carSoundPlayer;
	
	/**
	 * Integer copies of the stored "Point" and "Field" strings, set by loadPreferences and
	 * refreshStatusFromPreferences; fieldCount decides which shop rows loadGachaShop lists and
	 * which tutorial steps fire.
	 */
	private int point = 0;
	private int fieldCount = 0;
	/**
	 * Read from preferences and sent as the "user_id" and "user_id2" parameters of the server
	 * requests; the invite code is also built from both.
	 */
	private String userId;
	private String userId2;
	
	/**
	 * Subtracted from 10 in the invite dialog to show how many more players the code can still be
	 * used for.
	 */
	int inviteCount = 0;
	
	/**
	 * dbVersion is sent as the "db" parameter of the status request and defaults to "0";
	 * versionCode is read from the package info in onCreate and stays 0 if that lookup fails.
	 */
	String dbVersion = "";
	int versionCode = 0;
	
	/**
	 * tutorialStep mirrors the "Tutorial" preference and gates the field and territory buttons.
	 * tutorialCount is reset to 0 whenever a tutorial dialog opens. tutorialMessage keeps the
	 * opening line of the last supply or deploy tutorial so the wait dialog can repeat it.
	 */
	int tutorialStep = 0;
	int tutorialCount = 0;
	String tutorialMessage = "";
	
	/**
	 * Layout click handler: until the tutorial passes step 0 it plays the button sound and shows
	 * the wait dialog instead of opening AroundActivity; once allowed, it starts the activity
	 * without playing a sound.
	 */
	public void onButtonField(View v) {
		if (tutorialStep <= 0) {
			playButtonSound();
			showTutorialWait();
		} else {
			Intent intent = new Intent(this, AroundActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Same gating as the field button, one step later: steps 0 and 1 are blocked, and only from
	 * step 2 on does FieldActivity open.
	 */
	public void onButtonTerritory(View v) {
		if (tutorialStep <= 1) {
			playButtonSound();
			showTutorialWait();
		} else {
			Intent intent = new Intent(this, FieldActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Asks the server for this player's own ranking; MyRankCallback receives the reply.
	 */
	public void onButtonRanking(View v) {
		playButtonSound();
		requestRanking();
	}

	/**
	 * The four tab buttons only delegate; switchTab plays the sound and ignores a tap on the tab
	 * already shown.
	 */
	public void onButtonStatus(View v) {
		switchTab(MainTab.STATUS);
	}

	public void onButtonShop(View v) {
		switchTab(MainTab.SHOP);
	}

	public void onButtonSoldier(View v) {
		switchTab(MainTab.SOLDIER);
	}

	public void onButtonWeapon(View v) {
		switchTab(MainTab.WEAPON);
	}

	/**
	 * Order matters here. The layout must be set before any findViewById, the databases opened
	 * before any query, and loadPreferences run before loadGachaShop so that fieldCount is set
	 * when the shop filter is built. The soldier and weapon lists load here and again in onResume,
	 * which follows onCreate, so on first start they are built twice.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		soldierDb = soldierDbHelper.getWritableDatabase();
		weaponDb = weaponDbHelper.getWritableDatabase();
		gachaSoldierDb = gachaSoldierDbHelper.getWritableDatabase();
		gachaWeaponDb = gachaWeaponDbHelper.getWritableDatabase();
		
		// The background music loops until paused and is started in onResume, not here; the car
		// sound is played by each gacha animation.
		bgmPlayer = MediaPlayer.create(this, R.raw.bgm);
		bgmPlayer.setLooping(true);
		carSoundPlayer = MediaPlayer.create(this, R.raw.car_sound);
		
		// On NameNotFoundException the stack trace is printed and versionCode keeps its initial
		// value of 0.
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		loadPreferences();
		setupViewSwitchers();
		loadGachaShop();
		loadSoldierList();
		loadWeaponList();
	}

	/**
	 * Inflates the menu whose rules, help, settings and invite entries onOptionsItemSelected
	 * handles.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Closes the database helpers and releases both media players; a released player cannot be
	 * started again.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		soldierDbHelper.close();
		weaponDbHelper.close();
		gachaSoldierDbHelper.close();
		gachaWeaponDbHelper.close();
		
		carSoundPlayer.stop();
		carSoundPlayer.release();
		bgmPlayer.stop();
		bgmPlayer.release();
	}

	/**
	 * Each known item plays the button sound before acting and returns true to consume the event;
	 * unknown ids return false so the framework can handle them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_rules:
			playButtonSound();
			showRulesDialog();
			return true;
		case R.id.menu_help:
			playButtonSound();
			showHelpDialog();
			return true;
		case R.id.menu_setting:
			playButtonSound();
			openSettings();
			return true;
		case R.id.menu_invite:
			playButtonSound();
			showInviteDialog();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Releases the whole sound pool and pauses the music; a fresh pool is built in onResume, so
	 * the sound ids are only valid between onResume and onPause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		soundPool.release();
		bgmPlayer.pause();
	}

	/**
	 * Each resume builds a new pool with up to five streams, reloads both effects, and restarts
	 * the music from the beginning rather than where onPause left it. It then checks whether the
	 * server should be asked for status, and reloads the soldier and weapon lists so that counts
	 * changed on other screens show up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		buttonSoundId = soundPool.load(this.getApplicationContext(),
				R.raw.button, 1);
		closeSoundId = soundPool.load(this.getApplicationContext(),
				R.raw.close, 1);
		bgmPlayer.seekTo(0);
		bgmPlayer.start();
		checkStatusUpdate();
		loadSoldierList();
		loadWeaponList();
	}

	/**
	 * Both of these lifecycle hooks only forward to the superclass.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	// サーバーに接続してみる
	private void checkStatusUpdate() {
		
		// A request goes out when the "Update" flag is set or when at least ten minutes (600000
		// ms) have passed since "UpdateTime". With UpdateTime 1000000 and now 1500000, the sum
		// 1600000 is still later than now, so nothing is sent unless Update is true. With no
		// stored time the default 0 makes the check pass. This method writes neither preference
		// itself.
		SharedPreferences pref = getSharedPreferences("ZPRO_IF", MODE_PRIVATE);
		
		boolean update = pref.getBoolean("Update", false);
		long oldTime   = pref.getLong("UpdateTime", 0L);
		long newTime   = System.currentTimeMillis();
		
		/** 10分経過または、更新要求があった場合は接続を試行する */
		if ( update || ((oldTime + (60000L * 10L)) <= newTime) )
		{
			// The reply goes to LoginResponseCallback with this activity; the request carries both
			// user ids and the local database version.
			LoginResponseCallback cb = new LoginResponseCallback(this);
			HttpPostTask task = new HttpPostTask(this, "http://game-server.example/get_status", cb, true);
			task.addParam("user_id", userId);
			task.addParam("user_id2", userId2);
			task.addParam("db", dbVersion);
			task.execute();
		}
	}
	
	/**
	 * Posts both user ids to the status "checked" endpoint with a NoopCallback, passing false
	 * where the other requests pass true.
	 */
	final void sendStatusChecked() {
		NoopCallback cb = new NoopCallback(this);
		HttpPostTask task = new HttpPostTask(this, "http://game-server.example/get_status/checked", cb, false);
		task.addParam("user_id", userId);
		task.addParam("user_id2", userId2);
		task.execute();
	}
	
	/**
	 * Gives the status, shop, soldier and weapon switchers their own right-in and left-out
	 * animation instances; gachaSwitcher is only looked up here and gets no animation.
	 */
	protected void setupViewSwitchers() {
		
		/* アニメーションを定義 */
		Animation statusInAnim;
		Animation statusOutAnim;
		Animation shopInAnim;
		Animation shopOutAnim;
		Animation soldierInAnim;
		Animation soldierOutAnim;
		Animation weaponInAnim;
		Animation weaponOutAnim;
		
		/* Animationの作成 */
		statusInAnim   = AnimationUtils.loadAnimation(this, R.anim.right_in);
        statusOutAnim  = AnimationUtils.loadAnimation(this, R.anim.left_out);
        shopInAnim   = AnimationUtils.loadAnimation(this, R.anim.right_in);
        shopOutAnim  = AnimationUtils.loadAnimation(this, R.anim.left_out);
        soldierInAnim   = AnimationUtils.loadAnimation(this, R.anim.right_in);
        soldierOutAnim  = AnimationUtils.loadAnimation(this, R.anim.left_out);
        weaponInAnim   = AnimationUtils.loadAnimation(this, R.anim.right_in);
        weaponOutAnim  = AnimationUtils.loadAnimation(this, R.anim.left_out);
		
		/* ビューを取得 */
		statusSwitcher = (ViewSwitcher) this.findViewById(R.id.viewSwitcherStatus);
		shopSwitcher = (ViewSwitcher) this.findViewById(R.id.viewSwitcherShop);
		soldierSwitcher = (ViewSwitcher) this.findViewById(R.id.viewSwitcherSoldier);
		weaponSwitcher = (ViewSwitcher) this.findViewById(R.id.viewSwitcherWeapon);
		gachaSwitcher = (ViewSwitcher) this.findViewById(R.id.viewSwitcherGacha);
		
		/* それぞれのビューにアニメーションをセットする */
		statusSwitcher.setOutAnimation(statusOutAnim);
		statusSwitcher.setInAnimation(statusInAnim);
		shopSwitcher.setOutAnimation(shopOutAnim);
		shopSwitcher.setInAnimation(shopInAnim);
		soldierSwitcher.setOutAnimation(soldierOutAnim);
		soldierSwitcher.setInAnimation(soldierInAnim);
		weaponSwitcher.setOutAnimation(weaponOutAnim);
		weaponSwitcher.setInAnimation(weaponInAnim);
		
	}
	
	/**
	 * Tells the player the app version is old and a restart follows; what happens next is up to
	 * the cancel, title-button and OK listeners attached here.
	 */
	final void showRestartDialog() {
		InfoDialog infoDialog = new InfoDialog(this);
		infoDialog.setHeaderText("アプリ再起動");
		infoDialog.setMessage("アプリバージョンが古いため、アプリを再起動します。");
		infoDialog.setOnCancelListener(new RestartCancelListener(this));
		infoDialog.setTitleButtonListener(new RestartCloseListener(this, infoDialog));
		infoDialog.setFooterButton("OK", new RestartOkListener(this, infoDialog));
		infoDialog.show();
	}
	
	/**
	 * Same layout as showRestartDialog, for the case where updated data exists, with its own set
	 * of listeners.
	 */
	final void showUpdateRestartDialog() {
		InfoDialog infoDialog = new InfoDialog(this);
		infoDialog.setHeaderText("アプリ再起動");
		infoDialog.setMessage("更新データがあるため、アプリを再起動します。");
		infoDialog.setOnCancelListener(new UpdateRestartCancelListener(this));
		infoDialog.setTitleButtonListener(new UpdateRestartCloseListener(this, infoDialog));
		infoDialog.setFooterButton("OK", new UpdateRestartOkListener(this, infoDialog));
		infoDialog.show();
	}
	
	/**
	 * Battle report saying the territory was attacked; every way of closing it goes to the
	 * BattleReport listeners.
	 */
	final void showBattleReport() {
		CustomDialog customDialog = new CustomDialog(this);
		customDialog.setTitle("戦闘報告");
		customDialog.setMessage("領地が攻撃を受けました。\n部隊指揮から防衛履歴を確認してください。");
		customDialog.setOnCancelListener(new BattleReportCancelListener(this));
		customDialog.setTitleButtonListener(new BattleReportCloseListener(this, customDialog));
		customDialog.setFooterButton("OK", new BattleReportOkListener(this, customDialog));
		customDialog.show();
	}
	
	/**
	 * Calling finish() after starting TopActivity removes this screen from the back stack, so Back
	 * does not return here.
	 */
	final void goToTop() {
		Intent intent = new Intent(this, TopActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Opens the app's store page with an ACTION_VIEW intent, leaving the choice of handler to the
	 * system.
	 */
	final void openStoreListing() {
		String link = "https://play.google.com/store/apps/details?id=jp.gr.java_conf.zproject.earthgridwars";
		Uri uri = Uri.parse(link);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	
	/**
	 * RequestGachaSoldierToServer
	 */
	private void requestGachaSoldier(String id, String count) {
		// Sends the chosen supply entry id and count as strings, together with both user ids;
		// SoldierGachaCallback receives the reply.
		SoldierGachaCallback cb = new SoldierGachaCallback(this);
		HttpPostTask task = new HttpPostTask(this, "http://game-server.example/gacha/soldier", cb, true);
		task.addParam("user_id", userId);
		task.addParam("user_id2", userId2);
		task.addParam("id", id);
		task.addParam("count", count);
		task.execute();
	}
	
	/**
	 * Static forwarder so package classes holding an activity reference can call the private
	 * request; the other static methods taking a MainActivity below follow the same pattern.
	 */
	static void requestGachaSoldier(MainActivity activity, String id, String count) {
		activity.requestGachaSoldier(id, count);
	}
	
	/**
	 * The three ranking-board requests send no parameters and differ only in endpoint and
	 * callback: wins against players, wins against NPCs, and territory count.
	 */
	final void requestWinRanking() {
		PcWinCountCallback cb = new PcWinCountCallback(this);
		HttpPostTask task = new HttpPostTask(this, "http://game-server.example/GetRanking/getWinRanking", cb, true);
		task.execute();
	}
	
	final void requestNpcRanking() {
		NpcWinCountCallback cb = new NpcWinCountCallback(this);
		HttpPostTask task = new HttpPostTask(this, "http://game-server.example/GetRanking/getNpcRanking", cb, true);
		task.execute();
	}
	
	final void requestFieldRanking() {
		FieldCountCallback cb = new FieldCountCallback(this);
		HttpPostTask task = new HttpPostTask(this, "http://game-server.example/GetRanking/getFieldRanking", cb, true);
		task.execute();
	}
	
	/**
	 * Requests the ranking entry for this player's own userId; requestUserRanking hits the same
	 * endpoint for another id, with a different callback.
	 */
	private void requestRanking() {
		MyRankCallback cb = new MyRankCallback(this);
		HttpPostTask task = new HttpPostTask(this, "http://game-server.example/GetRanking/getRanking", cb, true);
		task.addParam("user_id", userId);
		task.execute();
	}
	
	/**
	 * 指定したユーザーのランキングを取得する
	 */
	private void requestUserRanking(String targetUserId) {
		// Same endpoint as requestRanking, but the id is the caller's target and the reply goes to
		// UserRankingCallback instead of MyRankCallback.
		UserRankingCallback cb = new UserRankingCallback(this);
		HttpPostTask task = new HttpPostTask(this, "http://game-server.example/GetRanking/getRanking", cb, true);
		task.addParam("user_id", targetUserId);
		task.execute();
	}
	
	static void requestUserRanking(MainActivity activity, String targetUserId) {
		activity.requestUserRanking(targetUserId);
	}
	
	/**
	 * Weapon counterpart of requestGachaSoldier, with the same parameters, answered by
	 * WeaponGachaCallback.
	 */
	final void requestGachaWeapon(String id, String count) {
		WeaponGachaCallback cb = new WeaponGachaCallback(this);
		HttpPostTask task = new HttpPostTask(this, "http://game-server.example/gacha/weapon", cb, true);
		task.addParam("user_id", userId);
		task.addParam("user_id2", userId2);
		task.addParam("id", id);
		task.addParam("count", count);
		task.execute();
	}
	
	/**
	 * Flips gachaSwitcher, starts the car sound, then runs three animations together: the car
	 * always uses gacha_car, the image for the supplied unit type uses gacha_item, and the other
	 * image uses gacha_item_off. Only the featured animation gets a listener, which carries the
	 * received ItemCountList. Any UnitType other than SOLDIER takes the weapon branch.
	 */
	private void playGachaAnimation(UnitType unitType, ItemCountList list) {
		
		/* ビューを取得 */
		ImageView carImage = (ImageView) findViewById(R.id.animation_gacha_image_car);
		ImageView soldierImage = (ImageView) findViewById(R.id.animation_gacha_image_soldier);
		ImageView weaponImage = (ImageView) findViewById(R.id.animation_gacha_image_weapon);
		
		/* アニメーションを定義 */
		Animation car     = AnimationUtils.loadAnimation(this, R.anim.gacha_car);
		Animation soldier = null;
		Animation weapon  = null;
		
		/* アニメーションパターンを設定 */
		if (UnitType.SOLDIER == unitType) {
			soldier = AnimationUtils.loadAnimation(this, R.anim.gacha_item);
			weapon  = AnimationUtils.loadAnimation(this, R.anim.gacha_item_off);
			soldier.setAnimationListener(new SoldierGachaAnimationListener(this, list));
		} else {
			soldier = AnimationUtils.loadAnimation(this, R.anim.gacha_item_off);
			weapon  = AnimationUtils.loadAnimation(this, R.anim.gacha_item);
			weapon.setAnimationListener(new WeaponGachaAnimationListener(this, list));
		}
		
		/* アニメーション開始 */
		gachaSwitcher.showNext();
		carSoundPlayer.start();
		carImage.startAnimation(car);
		soldierImage.startAnimation(soldier);
		weaponImage.startAnimation(weapon);
		
	}
	
	static void playGachaAnimation(MainActivity activity, UnitType unitType, ItemCountList list) {
		activity.playGachaAnimation(unitType, list);
	}
	
	/**
	 * Plays at full volume on both channels with priority 0, no loop and normal rate, using the
	 * pool built in the latest onResume.
	 */
	final void playButtonSound() {
		soundPool.play(buttonSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}
	
	final void playCloseSound() {
		soundPool.play(closeSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}
	
	private void openSettings() {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Toggles two switchers: the one for the tab being left and the one for the new tab. Going
	 * from STATUS to SHOP calls statusSwitcher.showNext and shopSwitcher.showNext and then records
	 * SHOP; tapping SHOP again does nothing and plays no sound. A ViewSwitcher holds two children,
	 * so each showNext swaps to the other one.
	 */
	private void switchTab(MainTab tab) {
		
		if (currentTab != tab) {
			
			playButtonSound();
			
			switch (currentTab){
			case STATUS:
				statusSwitcher.showNext();
				break;
			case SHOP:
				shopSwitcher.showNext();
				break;
			case SOLDIER:
				soldierSwitcher.showNext();
				break;
			case WEAPON:
				weaponSwitcher.showNext();
				break;
			}
			
			switch(tab) {
			case STATUS:
				statusSwitcher.showNext();
				break;
			case SHOP:
				shopSwitcher.showNext();
				break;
			case SOLDIER:
				soldierSwitcher.showNext();
				break;
			case WEAPON:
				weaponSwitcher.showNext();
				break;
			}
			// Recorded only after both toggles, so the first switch statement still sees the tab
			// being left.
			currentTab = tab;
			
		}
	}
	
	/**
	 * Long toast; the static forwarder below lets callbacks report errors through the activity.
	 */
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	static void showToast(MainActivity activity, String message) {
		activity.showToast(message);
	}
	
	/**
	 * 部隊の補給ダイアログを表示する
	 */
	private void showGachaSoldierDialog(int position) {
		// position indexes gachaSoldierList, so it must come from the current shop list. The
		// dialog also receives the current point total, and the supply button's listener keeps the
		// position for the request.
		GachaDialog dialog = new GachaDialog(this);
		dialog.setGachaData((SupplyItem) gachaSoldierList.get(position), point);
		dialog.setOnCancelListener(new GachaSoldierCancelListener(this));
		dialog.setTitleButtonListener(new GachaSoldierCloseListener(this, dialog));
		dialog.setFooterButton("補給", new GachaSoldierSupplyListener(this, position, dialog));
		dialog.show();
	}
	
	static void showGachaSoldierDialog(MainActivity activity, int position) {
		activity.showGachaSoldierDialog(position);
	}
	
	/**
	 * 兵器の補給ダイアログを表示する
	 */
	private void showGachaWeaponDialog(int position) {
		// Weapon counterpart, indexing gachaWeaponList and using its own listeners.
		GachaDialog dialog = new GachaDialog(this);
		dialog.setGachaData((SupplyItem) gachaWeaponList.get(position), point);
		dialog.setOnCancelListener(new GachaWeaponCancelListener(this));
		dialog.setTitleButtonListener(new GachaWeaponCloseListener(this, dialog));
		dialog.setFooterButton("補給", new GachaWeaponSupplyListener(this, position, dialog));
		dialog.show();
	}
	
	static void showGachaWeaponDialog(MainActivity activity, int position) {
		activity.showGachaWeaponDialog(position);
	}
	
	/**
	 * Notice dialog that Back and outside taps cannot dismiss; only the title button or OK
	 * listener closes it.
	 */
	private void showNoticeDialog(String message) {
		
		AnimatedMessageDialog messageDialog = new AnimatedMessageDialog(this);
		messageDialog.setHeaderText("お知らせ");
		messageDialog.setMessage(message);
		messageDialog.setTitleButtonListener(new NoticeCloseListener(this, messageDialog));
		messageDialog.setFooterButton("OK", new NoticeOkListener(this, messageDialog));
		messageDialog.setCancelable(false);
		messageDialog.show();
		
	}
	
	static void showNoticeDialog(MainActivity activity, String message) {
		activity.showNoticeDialog(message);
	}
	
	/**
	 * showSoldierGachaResult
	 */
	private void showSoldierGachaResult(SoldierInfo data) {
		// Shows one soldier's details with cancel and title-button listeners, but no footer
		// button.
		SoldierDetailsDialog dialog = new SoldierDetailsDialog(this);
		dialog.showSoldier(data);
		dialog.setOnCancelListener(new MainSoldierDetailsCancelListener(this));
		dialog.setTitleButtonListener(new MainSoldierDetailsCloseListener(this, dialog));
		dialog.show();
	}
	
	static void showSoldierGachaResult(MainActivity activity, SoldierInfo data) {
		activity.showSoldierGachaResult(data);
	}
	
	/**
	 * showWeaponGachaResult
	 */
	private void showWeaponGachaResult(WeaponInfo data) {
		// Weapon counterpart of showSoldierGachaResult.
		WeaponDetailsDialog dialog = new WeaponDetailsDialog(this);
		dialog.showWeapon(data);
		dialog.setOnCancelListener(new WeaponDetailsCancelListener(this));
		dialog.setTitleButtonListener(new WeaponDetailsCloseListener(this, dialog));
		dialog.show();
	}
	
	static void showWeaponGachaResult(MainActivity activity, WeaponInfo data) {
		activity.showWeaponGachaResult(data);
	}
	
	/**
	 * showSoldierSupplyResult
	 */
	private void showSoldierSupplyResult(ItemCountList list) {
		
		// Builds the supply result by scanning every SOLDIER row and asking the received list for
		// that id's count. Rows with count 0 are skipped, and the count shown is the number just
		// received, not the stored COUNT column.
		List<SoldierInfo> itemList = new ArrayList<SoldierInfo>();
		
		String[] colName = new String[]{"SOLDIER_ID","NAME","COUNT","DETAILS","STRENGTH","DEFENSE"};
		Cursor cur = soldierDb.query("SOLDIER", colName, null, null, null, null, null);
		
		while(cur.moveToNext()) {
			
			int rcv_count = 0;
			SoldierInfo item = null;
			
			String soldierId = cur.getString(cur.getColumnIndex("SOLDIER_ID"));
			// Integer.valueOf throws NumberFormatException for a non-numeric SOLDIER_ID, ending
			// this method before the dialog is shown.
			int id = Integer.valueOf(soldierId);
			
			rcv_count = list.getCountById(id);
			
			if (0 != rcv_count) {
				
				String name      = cur.getString(cur.getColumnIndex("NAME"));
				String count     = String.valueOf(rcv_count);
				String memo      = cur.getString(cur.getColumnIndex("DETAILS"));
				String strength  = cur.getString(cur.getColumnIndex("STRENGTH"));
				String defense   = cur.getString(cur.getColumnIndex("DEFENSE"));
				
				int    iconResId;
				
				// Maps soldier ids to small icons. Some ids share an image: 8 uses soldier_07_s,
				// 10 soldier_09_s, 12 soldier_11_s and 14 soldier_13_s. Ids with no case, such as
				// 1, 6 or anything above 19, get soldier_00_s.
				switch (id) {
				case 2:  iconResId = R.drawable.soldier_02_s; break;
				case 3:  iconResId = R.drawable.soldier_03_s; break;
				case 4:  iconResId = R.drawable.soldier_04_s; break;
				case 5:  iconResId = R.drawable.soldier_05_s; break;
				case 7:  iconResId = R.drawable.soldier_07_s; break;
				case 8:  iconResId = R.drawable.soldier_07_s; break;
				case 9:  iconResId = R.drawable.soldier_09_s; break;
				case 10: iconResId = R.drawable.soldier_09_s; break;
				case 11: iconResId = R.drawable.soldier_11_s; break;
				case 12: iconResId = R.drawable.soldier_11_s; break;
				case 13: iconResId = R.drawable.soldier_13_s; break;
				case 14: iconResId = R.drawable.soldier_13_s; break;
				case 15: iconResId = R.drawable.soldier_15_s; break;
				case 16: iconResId = R.drawable.soldier_16_s; break;
				case 17: iconResId = R.drawable.soldier_17_s; break;
				case 18: iconResId = R.drawable.soldier_18_s; break;
				case 19: iconResId = R.drawable.soldier_19_s; break;
				default: iconResId = R.drawable.soldier_00_s; break;
				}
				
				/* アイテムリストに追加 */
				item = new SoldierInfo(soldierId, name, memo, strength, defense, count, iconResId);
				itemList.add(item);
				
			}
			
		}
		// The cursor is closed before the dialog is built; the same itemList goes to the click,
		// cancel and close listeners.
		cur.close();
		
		/* ダイアログ作成 */
		SoldierListDialog dialog = new SoldierListDialog(this);
		dialog.setTitle("補給完了");
		dialog.showList(itemList, new SoldierSupplyItemClickListener(this, itemList));
		dialog.setOnCancelListener(new SoldierSupplyCancelListener(this, itemList));
		dialog.setTitleButtonListener(new SoldierSupplyCloseListener(this, dialog, itemList));
		dialog.show();
		
	}
	
	static void showSoldierSupplyResult(MainActivity activity, ItemCountList list) {
		activity.showSoldierSupplyResult(list);
	}
	
	/**
	 * showWeaponSupplyResult
	 */
	private void showWeaponSupplyResult(ItemCountList list) {
		
		// Same scan as showSoldierSupplyResult, over the WEAPON table; weapons carry no strength,
		// defense or icon.
		List<WeaponInfo> itemList = new ArrayList<WeaponInfo>();
		
		String[] colName = new String[]{"WEAPON_ID","NAME","COUNT","DETAILS"};
		Cursor cur = weaponDb.query("WEAPON", colName, null, null, null, null, null);
		
		while(cur.moveToNext()) {
			
			int rcv_count = 0;
			WeaponInfo item = null;
			
			String weaponId = cur.getString(cur.getColumnIndex("WEAPON_ID"));
			int id = Integer.valueOf(weaponId);
			
			rcv_count = list.getCountById(id);
			
			if (0 != rcv_count) {
				
				String name      = cur.getString(cur.getColumnIndex("NAME"));
				String count     = String.valueOf(rcv_count);
				String memo      = cur.getString(cur.getColumnIndex("DETAILS"));
				
				/* アイテムリストに追加 */
				item = new WeaponInfo(weaponId, name, memo, count);
				itemList.add(item);
				
			}
			
		}
		cur.close();
		
		/* ダイアログ作成 */
		WeaponListDialog dialog = new WeaponListDialog(this);
		dialog.setTitle("補給完了");
		dialog.showList(itemList, new WeaponSupplyItemClickListener(this, itemList));
		dialog.setOnCancelListener(new WeaponSupplyCancelListener(this, itemList));
		dialog.setTitleButtonListener(new WeaponSupplyCloseListener(this, dialog, itemList));
		dialog.show();
		
	}
	
	static void showWeaponSupplyResult(MainActivity activity, ItemCountList list) {
		activity.showWeaponSupplyResult(list);
	}
	
	/**
	 * loadSoldierList
	 */
	final void loadSoldierList() {
		
		// Rebuilds soldierList from rows with COUNT at least 1, so soldier types the player holds
		// none of are left out; a new adapter and click listener are attached to the list view on
		// every call.
		soldierList.clear();
		
		String soldierId = "";
		String name      = "";
		String count     = "";
		String memo      = "";
		String strength  = "";
		String defense   = "";
		
		int id      = 0;
		int iconResId  = 0;
		
		String[] colName = new String[]{"SOLDIER_ID","NAME","COUNT","DETAILS","STRENGTH","DEFENSE"};
		Cursor cur = soldierDb.query("SOLDIER", colName, "COUNT >= 1", null, null, null, null);
		
		while(cur.moveToNext()){
			
			soldierId = cur.getString(cur.getColumnIndex("SOLDIER_ID"));
			name      = cur.getString(cur.getColumnIndex("NAME"));
			// Unlike the supply result, the count here is the stored COUNT column, read as a
			// string.
			count     = cur.getString(cur.getColumnIndex("COUNT"));
			id        = Integer.valueOf(soldierId);
			
			memo      = cur.getString(cur.getColumnIndex("DETAILS"));
			strength  = cur.getString(cur.getColumnIndex("STRENGTH"));
			defense   = cur.getString(cur.getColumnIndex("DEFENSE"));
			
			// Same id-to-icon mapping as in showSoldierSupplyResult; the two switches must change
			// together to stay consistent.
			switch (id) {
			case 2:  iconResId = R.drawable.soldier_02_s; break;
			case 3:  iconResId = R.drawable.soldier_03_s; break;
			case 4:  iconResId = R.drawable.soldier_04_s; break;
			case 5:  iconResId = R.drawable.soldier_05_s; break;
			case 7:  iconResId = R.drawable.soldier_07_s; break;
			case 8:  iconResId = R.drawable.soldier_07_s; break;
			case 9:  iconResId = R.drawable.soldier_09_s; break;
			case 10: iconResId = R.drawable.soldier_09_s; break;
			case 11: iconResId = R.drawable.soldier_11_s; break;
			case 12: iconResId = R.drawable.soldier_11_s; break;
			case 13: iconResId = R.drawable.soldier_13_s; break;
			case 14: iconResId = R.drawable.soldier_13_s; break;
			case 15: iconResId = R.drawable.soldier_15_s; break;
			case 16: iconResId = R.drawable.soldier_16_s; break;
			case 17: iconResId = R.drawable.soldier_17_s; break;
			case 18: iconResId = R.drawable.soldier_18_s; break;
			case 19: iconResId = R.drawable.soldier_19_s; break;
			default: iconResId = R.drawable.soldier_00_s; break;
			}
			
			soldierList.add(new SoldierInfo(soldierId, name, memo, strength, defense, count, iconResId));
			
		}
		cur.close();
		
		SoldierListAdapter soldierListAdapter = new SoldierListAdapter(this, R.layout.list_soldier, soldierList);
		ListView soldierListView = (ListView) findViewById(R.id.list_soldier);
		soldierListView.setAdapter(soldierListAdapter);
		soldierListView.setOnItemClickListener(new SoldierListClickListener(this));
		
	}
	
	/**
	 * Weapon counterpart of loadSoldierList, also filtered by COUNT at least 1, with no icon
	 * mapping.
	 */
	final void loadWeaponList() {
		
		weaponList.clear();
		
		String weaponId  = "";
		String name      = "";
		String count     = "";
		String memo      = "";
		
		String[] colName = new String[]{"WEAPON_ID", "NAME", "COUNT", "DETAILS"};
		Cursor cur = weaponDb.query("WEAPON", colName, "COUNT >= 1", null, null, null, null);
		
		while(cur.moveToNext()){
			
			weaponId  = cur.getString(cur.getColumnIndex("WEAPON_ID"));
			name      = cur.getString(cur.getColumnIndex("NAME"));
			count     = cur.getString(cur.getColumnIndex("COUNT"));
			memo      = cur.getString(cur.getColumnIndex("DETAILS"));
			
			weaponList.add(new WeaponInfo(weaponId, name, memo, count));
		}
		cur.close();
		
		WeaponListAdapter weaponListAdapter = new WeaponListAdapter(this, R.layout.list_weapon, weaponList);
		ListView weaponListView = (ListView) findViewById(R.id.list_weapon);
		weaponListView.setAdapter(weaponListAdapter);
		weaponListView.setOnItemClickListener(new WeaponListClickListener(this));
		
	}
	
	/**
	 * Lists the supply entries from both gacha tables whose OPEN threshold is at most the player's
	 * field count, then wires both shop list views with fresh adapters and click listeners.
	 */
	final void loadGachaShop() {
		
		/* リストを初期化 */
		gachaSoldierList.clear();
		gachaWeaponList.clear();
		
		/* 領地数で開放済みのレコードを取得 */
		String conditions = "OPEN <=" + fieldCount;
		
		String soldierId = "";
		String weaponId  = "";
		String name      = "";
		String details   = "";
		int    open      = 0;
		int    appPoint  = 0;
		int    appCoin   = 0;
		
		String[] colSName = new String[]{"GACHA_SOLDIER_ID", "NAME", "DETAILS", "OPEN", "APP_POINT", "APP_COIN"};
		// conditions is built by appending the int fieldCount, so fieldCount 12 gives "OPEN <=12",
		// which keeps rows with OPEN 0 or 10 and drops OPEN 15. Both tables use the same
		// condition.
		Cursor soldierCur = gachaSoldierDb.query("GACHA_SOLDIER", colSName, conditions, null, null, null, null);
		
		while(soldierCur.moveToNext()) {
			soldierId = soldierCur.getString(soldierCur.getColumnIndex("GACHA_SOLDIER_ID"));
			name      = soldierCur.getString(soldierCur.getColumnIndex("NAME"));
			details   = soldierCur.getString(soldierCur.getColumnIndex("DETAILS"));
			open      = soldierCur.getInt(soldierCur.getColumnIndex("OPEN"));
			appPoint  = soldierCur.getInt(soldierCur.getColumnIndex("APP_POINT"));
			appCoin   = soldierCur.getInt(soldierCur.getColumnIndex("APP_COIN"));
			
			gachaSoldierList.add(new SupplyItem(soldierId, name, details, open, appPoint ,appCoin));
		}
		soldierCur.close();
		
		String[] colWName = new String[]{"GACHA_WEAPON_ID", "NAME", "DETAILS", "OPEN", "APP_POINT", "APP_COIN"};
		Cursor weaponCur = gachaWeaponDb.query("GACHA_WEAPON", colWName, conditions, null, null, null, null);
		
		while(weaponCur.moveToNext()) {
			weaponId = weaponCur.getString(weaponCur.getColumnIndex("GACHA_WEAPON_ID"));
			name      = weaponCur.getString(weaponCur.getColumnIndex("NAME"));
			details   = weaponCur.getString(weaponCur.getColumnIndex("DETAILS"));
			open      = weaponCur.getInt(weaponCur.getColumnIndex("OPEN"));
			appPoint  = weaponCur.getInt(weaponCur.getColumnIndex("APP_POINT"));
			appCoin   = weaponCur.getInt(weaponCur.getColumnIndex("APP_COIN"));
			
			gachaWeaponList.add(new SupplyItem(weaponId, name, details, open, appPoint, appCoin));
		}
		weaponCur.close();
		
		// Each adapter gets this activity twice, once as context and once as activity reference.
		// The lists are the same objects the gacha dialogs index by position.
		SoldierShopAdapter soldierShopAdapter = new SoldierShopAdapter(this, this, R.layout.list_shop_soldier, gachaSoldierList);
		WeaponShopAdapter weaponShopAdapter = new WeaponShopAdapter(this, this, R.layout.list_shop_weapon, gachaWeaponList);
		
		ListView soldierListView = (ListView) findViewById(R.id.list_shop_soldier);
		ListView weaponListView = (ListView) findViewById(R.id.list_shop_weapon);

		soldierListView.setAdapter(soldierShopAdapter);
		weaponListView.setAdapter(weaponShopAdapter);
		
		soldierListView.setOnItemClickListener(new SoldierShopClickListener(this));
		weaponListView.setOnItemClickListener(new WeaponShopClickListener(this));
		
	}
	
	private void loadPreferences() {
		
		/* 以前に保存したNameの値を取得 */
		SharedPreferences pref = getSharedPreferences("ZPRO_IF", MODE_PRIVATE);
		// Reads the stored name, point, field, win and NPC strings plus the tutorial step and user
		// ids. The text views show the stored strings as they are, while point and fieldCount keep
		// parsed int copies.
		String userName = pref.getString("Name", "");
		String userPoint = pref.getString("Point", "");
		String userField = pref.getString("Field", "");
		String userWin = pref.getString("Win", "");
		String userNpc = pref.getString("Npc", "");
		tutorialStep = pref.getInt("Tutorial", 0);
		userId = pref.getString("UserId", "");
		userId2 = pref.getString("UserId2", "");
		
		/* 保持した変数 */
		point = Integer.valueOf(userPoint);
		fieldCount = Integer.valueOf(userField);
		// "DbVer" defaults to "0" when absent; this is the value checkStatusUpdate sends as "db".
		dbVersion = pref.getString("DbVer", "0");
		inviteCount = pref.getInt("InviteCount", 0);
		
		/* Viewを取得 */
		TextView nameView = (TextView) findViewById(R.id.text_status_name);
		TextView pointView = (TextView) findViewById(R.id.text_status_point);
		TextView fieldView = (TextView) findViewById(R.id.text_field_count);
		TextView winView = (TextView) findViewById(R.id.text_win_count);
		TextView npcView = (TextView) findViewById(R.id.text_npc_count);

		/* 取得した値をViewに設定 */
		nameView.setText(userName);
		pointView.setText(userPoint);
		fieldView.setText(userField);
		winView.setText(userWin);
		npcView.setText(userNpc);
		
	}
	
	/**
	 * Re-reads everything except the name, user ids and database version, updates the four
	 * counters on screen, then shows whatever tutorial dialog the current step and field count
	 * call for.
	 */
	final void refreshStatusFromPreferences() {
		
		SharedPreferences pref = getSharedPreferences("ZPRO_IF", MODE_PRIVATE);
		String userPoint = pref.getString("Point", "");
		String userField = pref.getString("Field", "");
		String userWin   = pref.getString("Win"  , "");
		String userNpc   = pref.getString("Npc"  , "");
		tutorialStep = pref.getInt("Tutorial", 0);
		
		point = Integer.valueOf(userPoint);
		fieldCount = Integer.valueOf(userField);
		inviteCount = pref.getInt("InviteCount", 0);
		
		TextView pointView = (TextView) findViewById(R.id.text_status_point);
		TextView fieldView = (TextView) findViewById(R.id.text_field_count);
		TextView winView = (TextView) findViewById(R.id.text_win_count);
		TextView npcView = (TextView) findViewById(R.id.text_npc_count);

		/* 取得した値をViewに設定 */
		pointView.setText(userPoint);
		fieldView.setText(userField);
		winView.setText(userWin);
		npcView.setText(userNpc);
		
		showTutorialStep();
		
	}
	
	/**
	 * Steps 0, 2 and 3 always show their dialog. Step 1 shows the deploy dialog only while
	 * fieldCount is 0 or below; otherwise it saves step 2 and goes to the command tutorial. Steps
	 * 4 to 9 wait for field counts of 10, 15, 50, 55, 150 and 150. Any other value shows nothing.
	 */
	private void showTutorialStep() {
		
		switch(tutorialStep) {
		case 0:
			showTutorialSupply();
			break;
		case 1:
			if (fieldCount <= 0) {
				showTutorialDeploy();
			} else {
				// Both the preference and the field are set to 2 before the dialog opens, so a
				// later read of the preference sees step 2 and the territory button stops being
				// blocked at once.
				SharedPreferences pref = getSharedPreferences("ZPRO_IF", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("Tutorial", 2);
				editor.commit();
				tutorialStep = 2;
				showTutorialCommand();
			}
			break;
		case 2:
			showTutorialCommand();
			break;
		case 3:
			showTutorialExpand();
			break;
		case 4:
			if (10 <= fieldCount) {
				showTutorialWeaponUnlock();
			}
			break;
		case 5:
			if (15 <= fieldCount) {
				showTutorialReview();
			}
			break;
		case 6:
			if (50 <= fieldCount) {
				showTutorialStrongSoldierUnlock();
			}
			break;
		case 7:
			if (55 <= fieldCount) {
				showTutorialReviewAgain();
			}
			break;
		case 8:
			if (150 <= fieldCount) {
				showTutorialStrongWeaponUnlock();
			}
			break;
		case 9:
			if (150 <= fieldCount) {
				showTutorialReviewLast();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Reminder shown when a locked button is pressed; it repeats tutorialMessage, the opening line
	 * of the last supply or deploy tutorial shown.
	 */
	private void showTutorialWait() {
		TutorialDialog dialog = new TutorialDialog(this);
		dialog.setTitle("ちょっと待て！！");
		dialog.setMessage(tutorialMessage);
		dialog.setFooterButtonText("はい");
		dialog.setFooterButtonListener(new TutorialWaitCloseListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
	}
	
	/**
	 * Like every tutorial dialog here, it resets tutorialCount, cannot be cancelled, starts its
	 * message animation after show(), and passes the dialog instance to its footer listener.
	 */
	private void showTutorialSupply() {
		
		// Stores the opening line in tutorialMessage as well as showing it, so showTutorialWait
		// can repeat it while the field button stays locked.
		tutorialCount = 0;
		tutorialMessage = "よし、来たな！";
		
		TutorialDialog dialog = new TutorialDialog(this);
		dialog.setTitle("部隊を補給せよ！！");
		dialog.setMessage(tutorialMessage);
		dialog.setFooterButtonText("はい");
		dialog.setFooterButtonListener(new ArmyFundsTutorialListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
		
	}
	
	/**
	 * Same pattern as showTutorialSupply, for step 1 while no territory is held yet; its line also
	 * becomes the wait message.
	 */
	private void showTutorialDeploy() {
		
		tutorialCount = 0;
		tutorialMessage = "部隊を補給できたようだな！";
		
		TutorialDialog dialog = new TutorialDialog(this);
		dialog.setTitle("部隊を配置せよ！！");
		dialog.setMessage(tutorialMessage);
		dialog.setFooterButtonText("はい");
		dialog.setFooterButtonListener(new UnitAssignTutorialListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
		
	}
	
	/**
	 * The command, expand and unlock tutorials pass their message directly, so tutorialMessage
	 * keeps the last supply or deploy line.
	 */
	private void showTutorialCommand() {
		tutorialCount = 0;
		TutorialDialog dialog = new TutorialDialog(this);
		dialog.setTitle("部隊を指揮せよ！！");
		dialog.setMessage("次は部隊の指揮について説明しよう。");
		dialog.setFooterButtonText("はい");
		dialog.setFooterButtonListener(new CommandTutorialListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
	}

	private void showTutorialExpand() {
		tutorialCount = 0;
		TutorialDialog dialog = new TutorialDialog(this);
		dialog.setTitle("領地を拡大せよ！！");
		dialog.setMessage("これで基本の説明はおしまいだ。");
		dialog.setFooterButtonText("はい");
		dialog.setFooterButtonListener(new TutorialSequenceListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
	}

	private void showTutorialWeaponUnlock() {
		tutorialCount = 0;
		TutorialDialog dialog = new TutorialDialog(this);
		dialog.setTitle("兵器の補給が開放されたぞ！！");
		dialog.setMessage("領地数が10を超えたようだな！");
		dialog.setFooterButtonText("はい");
		dialog.setFooterButtonListener(new WeaponSupplyTutorialListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
	}

	/**
	 * Review request at step 5. Unlike the tutorial dialogs it does not touch tutorialCount, and
	 * its title button and review button go to separate stage listeners.
	 */
	private void showTutorialReview() {
		
		AnimatedMessageDialog dialog = new AnimatedMessageDialog(this);
		dialog.setHeaderText("レビューのお願い");
		dialog.setMessage(
				"「イージーウォーズ」をプレイして頂き、誠にありがとうございます。\n\n" +
				"「イージーウォーズ」は個人で運営しております。\n\n" +
				"ご好評頂けるようでしたら継続して運営いたしますので、レビューしていただけると幸いです。");
		dialog.setTitleButtonListener(new TutorialStage6Listener(this, dialog));
		dialog.setFooterButton("レビューする", new TutorialStage6ReviewListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
		
	}
	
	/**
	 * Step 6 dialog, shown once the field count reaches 50.
	 */
	private void showTutorialStrongSoldierUnlock() {
		tutorialCount = 0;
		TutorialDialog dialog = new TutorialDialog(this);
		dialog.setTitle("強化部隊の補給が開放されたぞ！！");
		dialog.setMessage("領地数が50を超えたようだな！");
		dialog.setFooterButtonText("はい");
		dialog.setFooterButtonListener(new TutorialStage7Listener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
	}
	
	/**
	 * Step 7 review request with the same layout as showTutorialReview, wired to the stage 8
	 * listeners.
	 */
	private void showTutorialReviewAgain() {
		AnimatedMessageDialog dialog = new AnimatedMessageDialog(this);
		dialog.setHeaderText("レビューのお願い");
		dialog.setMessage(
				"「いつもイージーウォーズ」をプレイして頂き、誠にありがとうございます。\n\n" +
				"「イージーウォーズ」は個人で運営しております。\n\n" +
				"ご好評頂けるようでしたら継続して運営いたしますので、レビューしていただけると幸いです。");
		dialog.setTitleButtonListener(new TutorialStage8Listener(this, dialog));
		dialog.setFooterButton("レビューする", new TutorialStage8ReviewListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
	}
	
	/**
	 * Step 8 dialog, shown once the field count reaches 150.
	 */
	private void showTutorialStrongWeaponUnlock() {
		tutorialCount = 0;
		TutorialDialog dialog = new TutorialDialog(this);
		dialog.setTitle("強化兵器の補給が開放されたぞ！！");
		dialog.setMessage("領地数が150を超えたようだな！");
		dialog.setFooterButtonText("はい");
		dialog.setFooterButtonListener(new TutorialStage9Listener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
	}
	
	/**
	 * Step 9 review request, wired to the stage 10 listeners; step 9 uses the same 150-field
	 * threshold as step 8.
	 */
	private void showTutorialReviewLast() {
		AnimatedMessageDialog dialog = new AnimatedMessageDialog(this);
		dialog.setHeaderText("レビューのお願い");
		dialog.setMessage(
				"いつも「イージーウォーズ」をプレイして頂き、誠にありがとうございます。\n\n" +
				"「イージーウォーズ」は個人で運営しております。\n\n" +
				"ご好評頂けるようでしたら継続して運営いたしますので、レビューしていただけると幸いです。");
		dialog.setTitleButtonListener(new TutorialStage10Listener(this, dialog));
		dialog.setFooterButton("レビューする", new TutorialStage10ReviewListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
		dialog.playMessageAnimation();
	}
	
	/**
	 * Rules dialog with only cancel and close listeners.
	 */
	private void showRulesDialog() {
		TermsDialog dialog = new TermsDialog(this);
		dialog.setOnCancelListener(new TermsCancelListener(this));
		dialog.setTitleButtonListener(new TermsCloseListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * Shows the help web page inside a dialog; closing goes through the help listeners.
	 */
	private void showHelpDialog() {
		
		WebDialog dialog = new WebDialog(this);
		dialog.setTitle("ヘルプ");
		dialog.loadPage("http://game-server.example/help/top");
		dialog.setOnCancelListener(new HelpCancelListener(this));
		dialog.setTitleButtonListener(new HelpCloseListener(this, dialog));
		dialog.show();
		
	}
	
	/**
	 * The invite code is the last three characters of userId2 followed by userId: userId2 "K7Q2X9"
	 * and userId "1234" give "2X91234", and with inviteCount 3 the message says seven more
	 * players. The message also states the reward for each side.
	 */
	private void showInviteDialog() {
		
		CustomDialog dialog = new CustomDialog(this);
		int length = userId2.length();
		// substring(length - 3) requires userId2 to be at least three characters long, otherwise
		// it throws StringIndexOutOfBoundsException.
		String userIdSuffix = userId2.substring(length - 3);
		String code = userIdSuffix + userId;
		dialog.setTitle("招待コード");
		dialog.setMessage("【" + code + "】このコードはあと" + (10 - inviteCount) + "人まで有効です。\n\n"
				+ "招待されたプレイヤーが、初回登録時にコードを入力すると招待成立になります。\n"
				+ "招待が成立すると、招待された側には初回軍資金が[ 4000 ]追加され、招待した側には限定の部隊が支給されます。");
		dialog.setOnCancelListener(new InviteCodeCancelListener(this));
		dialog.setTitleButtonListener(new InviteCodeCloseListener(this, dialog));
		dialog.setFooterButton("OK", new InviteCodeOkListener(this, dialog));
		dialog.show();
		
	}
	
	/**
	 * Parses a JSON array of objects with an int "id" and string "ra", "un" and "co" fields into
	 * ranking rows, and shows them under the given header. A JSONException on any element drops
	 * the partial list, prints the trace and shows an error toast instead of the dialog.
	 */
	final void showRankingListDialog(String json, String header) {
		
		List<RankingListItem> list = new ArrayList<RankingListItem>();
		
		try {
			
			JSONArray board = new JSONArray(json);
			
			for (int i = 0, len = board.length(); i < len; i++) {
				
				JSONObject elm = board.getJSONObject(i);
				RankingListItem item = new RankingListItem(elm.getInt("id"), elm.getString("ra"), elm.getString("un"), elm.getString("co"));
				list.add(item);
				
			}
			
			RankingListDialog dialog = new RankingListDialog(this);
			dialog.setHeaderText(header);
			dialog.setList(list, new RankingItemClickListener(this, list));
			dialog.setOnCancelListener(new RankingListCancelListener(this, list));
			dialog.setTitleButtonListener(new RankingListCloseListener(this, dialog, list));
			dialog.show();
			
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("予期せぬエラーが発生しました。ERROR:406");
		}
		
	}
	
	/**
	 * Reports the quantity of funds gained; the cancel, close and OK listeners handle dismissal.
	 */
	private void showFundsGainedDialog(int qty) {
		CustomDialog dialog = new CustomDialog(this);
		dialog.setTitle("軍資金獲得");
		dialog.setMessage("軍資金を[ " + String.valueOf(qty) + " ]獲得しました。");
		dialog.setOnCancelListener(new FundsGainCancelListener(this));
		dialog.setTitleButtonListener(new FundsGainCloseListener(this, dialog));
		dialog.setFooterButton("OK", new FundsGainOkListener(this, dialog));
		dialog.show();
	}
	
	static void showFundsGainedDialog(MainActivity activity, int qty) {
		activity.showFundsGainedDialog(qty);
	}
	
	/**
	 * Invite success: qty is shown in the message and also passed to the close and OK listeners.
	 */
	private void showInviteSuccessDialog(int qty) {
		CustomDialog dialog = new CustomDialog(this);
		dialog.setTitle("招待成立");
		dialog.setMessage("招待が" + qty + "件成立しました。");
		dialog.setOnCancelListener(new InviteSuccessCancelListener(this));
		dialog.setTitleButtonListener(new InviteSuccessCloseListener(this, qty, dialog));
		dialog.setFooterButton("OK", new InviteSuccessOkListener(this, qty, dialog));
		dialog.show();
	}
	
	static void showInviteSuccessDialog(MainActivity activity, int qty) {
		activity.showInviteSuccessDialog(qty);
	}
	
	/**
	 * Unlike showRankingListDialog, a JSONException from setRankData only adds a toast; the dialog
	 * is still configured and shown. Its three buttons go to the field, win and NPC ranking
	 * listeners.
	 */
	private void showMyRankDialog(String json) {
		
		MyRankDialog dialog = new MyRankDialog(this);
		
		try {
			dialog.setRankData(json);
			
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("予期せぬエラーが発生しました。ERROR:404");
		}
		
		dialog.setOnCancelListener(new MyRankCancelListener(this));
		dialog.setTitleButtonListener(new MyRankCloseListener(this, dialog));
		dialog.setLeftButton("領地数\nRanking", new FieldRankingClickListener(this));
		dialog.setCenterButton("対PC戦\nRanking", new WinRankingClickListener(this));
		dialog.setRightButton("対NPC戦\nRanking", new NpcRankingClickListener(this));
		dialog.show();
	}
	
	static void showMyRankDialog(MainActivity activity, String json) {
		activity.showMyRankDialog(json);
	}
	
	/**
	 * 指定したユーザーのランキングを表示する
	 */
	private void showUserRankDialog(String json) {
		
		// Same error handling as showMyRankDialog with its own error code, but without the three
		// ranking-board buttons.
		RankDialog dialog = new RankDialog(this);
		
		try {
			dialog.setRankData(json);
			
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("予期せぬエラーが発生しました。ERROR:405");
		}
		
		dialog.setOnCancelListener(new UserRankCancelListener(this));
		dialog.setTitleButtonListener(new UserRankCloseListener(this, dialog));
		dialog.show();
	}
	
	static void showUserRankDialog(MainActivity activity, String json) {
		activity.showUserRankDialog(json);
	}
	
	/**
	 * Builds the invite reward list from the SOLDIER table, keeping only the row with id 16 and
	 * setting its count to qty rather than the stored COUNT. If that row is missing, the dialog
	 * still opens with an empty list.
	 */
	private void showInviteBonusDialog(int qty) {
		
		List<SoldierInfo> itemList = new ArrayList<SoldierInfo>();
		
		String[] colName = new String[]{"SOLDIER_ID","NAME","COUNT","DETAILS","STRENGTH","DEFENSE"};
		Cursor cur = soldierDb.query("SOLDIER", colName, null, null, null, null, null);
		
		while(cur.moveToNext()) {
			
			int rcv_count = 0;
			SoldierInfo item = null;
			
			String soldierId = cur.getString(cur.getColumnIndex("SOLDIER_ID"));
			int id = Integer.valueOf(soldierId);
			
			if (16 == id) {
				
				String name      = cur.getString(cur.getColumnIndex("NAME"));
				String count     = String.valueOf(qty);
				String memo      = cur.getString(cur.getColumnIndex("DETAILS"));
				String strength  = cur.getString(cur.getColumnIndex("STRENGTH"));
				String defense   = cur.getString(cur.getColumnIndex("DEFENSE"));
				
				int    iconResId;
				
				// The id check above lets only id 16 through, so only the case 16 branch is
				// reached.
				switch (id) {
				case 16: iconResId = R.drawable.soldier_16_s; break;
				default: iconResId = R.drawable.soldier_00_s; break;
				}
				
				/* アイテムリストに追加 */
				item = new SoldierInfo(soldierId, name, memo, strength, defense, count, iconResId);
				itemList.add(item);
				
			}
			
		}
		cur.close();
		
		/* ダイアログ作成 */
		SoldierListDialog dialog = new SoldierListDialog(this);
		dialog.setTitle("招待特典獲得");
		dialog.showList(itemList, new InviteRewardItemClickListener(this, itemList));
		dialog.setOnCancelListener(new ClearOnCancelListener(this, itemList));
		dialog.setTitleButtonListener(new MainDismissClearClickListener(this, dialog, itemList));
		dialog.show();
		
	}
	
	static void showInviteBonusDialog(MainActivity activity, int qty) {
		activity.showInviteBonusDialog(qty);
	}
	
}
