/*
 * Launch screen: starts the logo animation, opens the four local databases, then reads the app
 * version code and saved ids from "ZPRO_IF". A registered user's ids and DB version are posted to
 * the status endpoint. TitleAnimationListener and TopDataResponseHandler both take this activity
 * and can reach firstPartDone and appUpdateRequired. Each navigation method starts its screen and
 * finishes this one, so back does not return here.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import jp.gr.java_conf.zproject.earthgridwars.data.GachaSoldierDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.GachaWeaponDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.HttpPostTask;
import jp.gr.java_conf.zproject.earthgridwars.data.SoldierDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.WeaponDatabase;
import jp.gr.java_conf.zproject.earthgridwars.ui.InfoDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.ProgressDialog;

public class TopActivity extends Activity {
	public SoldierDatabase soldierDbHelper = new SoldierDatabase(this); 	// DB宣言
	public WeaponDatabase weaponDbHelper = new WeaponDatabase(this);
	public GachaSoldierDatabase gachaSoldierDbHelper = new GachaSoldierDatabase(this);
	public GachaWeaponDatabase gachaWeaponDbHelper = new GachaWeaponDatabase(this);
	/**
	 * Static so other classes can reach the databases through TopActivity; assigned in onCreate
	 * and closed with their helpers in onDestroy.
	 */
	public static SQLiteDatabase soldierDb;
	public static SQLiteDatabase weaponDb;	// DBインスタンス生成(書き込み可能)
	public static SQLiteDatabase gachaSoldierDb;
	public static SQLiteDatabase gachaWeaponDb;
	/**
	 * Empty means the device has no registered user.
	 */
	String userId = "";	// ユーザーID
	private String userId2 = "";	// ユーザーID2
	private String dbVersion = "";	// DBバージョン
	int versionCode = 0;	// VerCode
	boolean firstPartDone = false;	// set by whichever of the title animation and the start data ends first
	boolean appUpdateRequired = false;	// the server asks for a newer app

	ProgressDialog updateDialog;

	/**
	 * ステータスの取得
	 */
	private void loadStatus() {
		TopDataResponseHandler responseHandler = new TopDataResponseHandler(this);
		// Sends both ids plus the stored DB version; TopDataResponseHandler receives the reply.
		HttpPostTask postTask = new HttpPostTask(this, "http://game-server.example/get_status/base", responseHandler, false);
		postTask.addParam("user_id", userId);
		postTask.addParam("user_id2", userId2);
		postTask.addParam("db", dbVersion);
		postTask.execute();
	}

	final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	final void goToRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
		// Finishing removes the launch screen from the back stack.
		finish();
	}

	final void goToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * ●ストアページの表示
	 */
	final void openStorePage() {
		// Opens this app's store listing in whatever handles ACTION_VIEW, then closes the launch
		// screen.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=jp.gr.java_conf.zproject.earthgridwars");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		finish();
	}

	final void showUpdateDialog() {
		InfoDialog dialog = new InfoDialog(this);
		dialog.setHeaderText("アプリ更新");
		dialog.setMessage("アプリを更新して下さい。");
		dialog.setOnCancelListener(new TopCancelListener(this));
		dialog.setTitleButtonListener(new TopExitClickListener(this, dialog));
		dialog.setFooterButton("更新する", new TopUpdateClickListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top);

		final ImageView titleView = (ImageView) findViewById(R.id.image_title);
		// Hidden at start; only the logo is animated here.
		titleView.setVisibility(View.INVISIBLE);
		final ImageView logoView = (ImageView) findViewById(R.id.image_logo);
		Animation logoAnimation = AnimationUtils.loadAnimation(this, R.anim.logo);
		logoAnimation.setAnimationListener(new TitleAnimationListener(this));
		logoView.startAnimation(logoAnimation);

		// getWritableDatabase creates or upgrades each database on first use, so the tables exist
		// before the status reply is handled.
		soldierDb = soldierDbHelper.getWritableDatabase();
		weaponDb = weaponDbHelper.getWritableDatabase();
		gachaSoldierDb = gachaSoldierDbHelper.getWritableDatabase();
		gachaWeaponDb = gachaWeaponDbHelper.getWritableDatabase();

		// バージョンコード取得
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			// Stays 0 if the lookup fails.
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			// 例外が発生した場合、例外内容開示
			e.printStackTrace();
		}
		SharedPreferences prefs = getSharedPreferences("ZPRO_IF", Activity.MODE_PRIVATE);
		userId = prefs.getString("UserId", "");
		userId2 = prefs.getString("UserId2", "");
		// "0" when no DB version has been stored yet.
		dbVersion = prefs.getString("DbVer", "0");
		// ログインチェック
		if (!"".equals(userId)) {
			loadStatus();
		} else {
			firstPartDone = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closing each helper also closes the static database opened from it.
		soldierDbHelper.close();
		weaponDbHelper.close();
		gachaSoldierDbHelper.close();
		gachaWeaponDbHelper.close();
	}

}
