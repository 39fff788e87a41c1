/*
 * Runs the field map screen of a location grid game. It loads the player's cells from a server,
 * merges them into mapPoints and draws each one as a square polygon with a marker on a Google Map.
 * It also opens dialogs for placing, moving, arming, healing, withdrawing and attacking with
 * soldiers. Each server action is an HttpPostTask that posts form parameters, with a callback
 * object built around this activity, and the static access* relays at the end expose the private
 * methods to those helper classes. The on*Selected methods set selectedPosition and selectedPoint
 * before a dialog opens, and the send* methods read them back, so a selection has to come before
 * any request.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.gr.java_conf.zproject.earthgridwars.data.GeocoderDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.HttpPostTask;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;
import jp.gr.java_conf.zproject.earthgridwars.data.SoldierDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.WeaponDatabase;
import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.BattleListItem;
import jp.gr.java_conf.zproject.earthgridwars.ui.BattleResultDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.DeployAttackDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.EnemyPointDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.FreePointDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierListDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.MoveAttackDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.NearbyEntry;
import jp.gr.java_conf.zproject.earthgridwars.ui.ProgressDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierDetailsDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierInfo;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierRecoveryDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.WeaponChangeDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldActivity extends FragmentActivity {
	
	/**
	 * The three databases are static so other classes can reach them without a reference to this
	 * activity. onCreate assigns them from the helper objects, and onDestroy closes the helpers
	 * that own them, so the fields can be used only between those two calls.
	 */
	public static SQLiteDatabase soldierDatabase;
	public static SQLiteDatabase weaponDatabase;
	public static SQLiteDatabase addressDatabase;

	/**
	 * Holds MapPoint objects keyed by their rounded latitude and longitude. mergeFields inserts a
	 * point or replaces the one at the same coordinates. drawMapPoints and loadNearbyEntries read
	 * the list.
	 */
	List mapPoints = new ArrayList();
	/**
	 * fillGridPoints fills this list with the cells that can be targeted, and drawGridArea
	 * outlines them. refreshMap empties it, so the highlight disappears until the list is filled
	 * again.
	 */
	List gridPoints = new ArrayList();
	/**
	 * Parsed from the stored "UserId" string in onCreate. drawMapPoints and loadNearbyEntries
	 * compare it with each point's owner id to tell the player's own cells from enemy cells.
	 */
	int userId;
	/**
	 * Read from the "Tutorial" preference. showMyPointDialog adds the territory tutorial on top
	 * while this is 2 or less.
	 */
	int tutorialStep = 0;
	/**
	 * Each tutorial dialog method resets this to 0 before it shows its dialog.
	 */
	int dialogStep = 0;
	
	/**
	 * Sent as "user_id2" next to "user_id" in each request that changes a soldier or starts a
	 * battle. Read-only requests send only the user id.
	 */
	private String userToken;

	private GoogleMap googleMap;
	

	/**
	 * Created and set to loop in onCreate. It is paused when battle music starts or the activity
	 * pauses, restarted from position 0 in onResume, and released in onDestroy.
	 */
	MediaPlayer fieldMusic;
	/**
	 * Non-null only while battle music plays. The two result-dialog methods return early while it
	 * is set, so a second battle dialog cannot open over the first. onPause releases the player
	 * and sets this back to null.
	 */
	MediaPlayer battleMusic;
	/**
	 * Rebuilt in onResume and released in onPause. The sound ids below belong to the current pool,
	 * so they are reloaded each time the pool is rebuilt.
	 */
	private SoundPool soundPool;
	int buttonSoundId;
	int closeSoundId;
	
	/**
	 * These four camera values come from preferences in onCreate and feed restoreCamera. onDestroy
	 * writes the live camera back under the same keys.
	 */
	private double mapLat = 0;
	private double mapLng = 0;
	private float mapTilt = 0;
	private float mapZoom = 0;
	/**
	 * When true, drawMapPoints skips the coloured squares but still places the markers.
	 */
	private boolean areaOff = false;
	/**
	 * Time in milliseconds of the last action that checkCooldown accepted.
	 */
	private long lastActionTime;
	
	/**
	 * The cell the player tapped. The send* methods post its coordinates as the soldier's
	 * location.
	 */
	LatLng selectedPosition;
	/**
	 * The origin cell for a move or move-attack. It is sent next to selectedPosition, so it must
	 * be set before sendMoveSoldier or sendAttackMove runs.
	 */
	LatLng basePosition;
	MapPoint selectedPoint;
	/**
	 * The attacking point. showMoveAttackDialog shows it next to selectedPoint.
	 */
	MapPoint attackerPoint;
	
	Handler handler = new Handler();
	
	public SoldierDatabase soldierHelper;
	public WeaponDatabase weaponHelper;
	public GeocoderDatabase geocoderHelper;
	
	/**
	 * Rebuilt by loadNearbyEntries with one entry per cell the player owns.
	 */
	List nearbyEntries = new ArrayList();
	/**
	 * Rebuilt by handleDefenseLog with one item per defense-log record.
	 */
	List battleLogs = new ArrayList();

	/**
	 * The dialog cannot be cancelled, so the player can leave it only through the footer button
	 * and its TutorialNextListener.
	 */
	final void showSoldierCommandTutorial() {
		dialogStep = 0;
    	final TutorialDialog dialog = new TutorialDialog(this);
    	dialog.setTitle("部隊を指揮せよ！！");
    	dialog.setMessage("部隊指揮では、【自分の領地】に配置済みの部隊に指示を出すことができるぞ。");
    	dialog.setFooterButtonText("はい");
    	dialog.setFooterButtonListener(new TutorialNextListener(this, dialog));
    	dialog.setCancelable(false);
    	dialog.show();
    	dialog.playMessageAnimation();
	}
	
	/**
	 * Shown over the own-point dialog by showMyPointDialog. The footer goes to
	 * TutorialStepListener instead of the next-step listener.
	 */
	private void showFindTerritoryTutorial() {
		dialogStep = 0;
    	final TutorialDialog dialog = new TutorialDialog(this);
    	dialog.setTitle("部隊を指揮せよ！！");
    	dialog.setMessage("【自分の領地】を見つけたようだな！");
    	dialog.setFooterButtonText("はい");
    	dialog.setFooterButtonListener(new TutorialStepListener(this, dialog));
    	dialog.setCancelable(false);
    	dialog.show();
    	dialog.playMessageAnimation();
	}
	
	/**
	 * Same non-cancelable pattern as the other tutorials, but the footer is handled by
	 * TutorialFinishListener.
	 */
	final void showSpySuccessTutorial() {
		dialogStep = 0;
		final TutorialDialog dialog = new TutorialDialog(this);
    	dialog.setTitle("戻ってくれ！！");
    	dialog.setMessage("【偵察】が成功したようだな！");
    	dialog.setFooterButtonText("はい");
    	dialog.setFooterButtonListener(new TutorialFinishListener(this, dialog));
    	dialog.setCancelable(false);
    	dialog.show();
    	dialog.playMessageAnimation();
	}
	
	/**
	 * Accepts at most one action per second. Only accepted calls move the timestamp, so rejected
	 * taps do not extend the wait. Example: an action accepted at 5000 ms makes a call at 5600
	 * return false, while a call at 6000 returns true because 6000 - 5000 is not below 1000.
	 */
	final boolean checkCooldown() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastActionTime < 1000) return false;
		lastActionTime = currentTime;
		return true;
	}
	
	/**
	 * Fetches the cells belonging to userId. UnitFetchCallback handles the reply. onCreate calls
	 * this only when the map was set up.
	 */
	private void searchUserFields() {
		UnitFetchCallback fetchTask;
		String apiUrl;
		HttpPostTask searchRequest;
		
		fetchTask = new UnitFetchCallback(this);
		apiUrl = "http://server.example/field_search/user";
		
		searchRequest = new HttpPostTask(this,
				apiUrl, fetchTask, true);
		
		searchRequest.addParam("user_id", String.valueOf(userId));
		
		searchRequest.execute();
	}
	
	/**
	 * Asks for every cell inside a square box around selectedPosition whose half-width grows with
	 * the selected point's mobility. Both selectedPoint and selectedPosition must be non-null.
	 */
	final void searchAreaFields() {
		double gridSize;
		double southLimit;
		double northLimit;
		double westLimit;
		double eastLimit;
		AreaSearchCallback callback;
		String url;
		HttpPostTask request;
		
		// Half-width in degrees is mobility × 0.001 plus 0.0005. Example: mobility 2 gives 0.0025,
		// so a point at latitude 35.000 searches from 34.9975 to 35.0025. The added 0.0005 equals
		// the half-width of the squares drawn by buildSquare.
		gridSize = selectedPoint.getSuperiorityMobility() * 0.001;
		
		gridSize += 0.0005;
		
		southLimit = selectedPosition.latitude - gridSize;
		northLimit = selectedPosition.latitude + gridSize;
		westLimit = selectedPosition.longitude - gridSize;
		eastLimit = selectedPosition.longitude + gridSize;
		
		callback = new AreaSearchCallback(this);
		url = "http://server.example/field_search/area";
		
		request = new HttpPostTask(this, url, callback, true);
		
		request.addParam("latitude_min", String.valueOf(southLimit));
		request.addParam("latitude_max", String.valueOf(northLimit));
		request.addParam("longitude_min", String.valueOf(westLimit));
		request.addParam("longitude_max", String.valueOf(eastLimit));
		
		request.execute();
	}
	
	/**
	 * The server finds the soldier by selectedPosition. The three weapon ids are passed to
	 * SetWeaponCallback as well as to the request, so the reply handler can use them.
	 */
	final void sendSetWeapons(final String weaponId1, final String weaponId2, final String weaponId3) {
		SetWeaponCallback weaponTask;
		double soldierLat;
		double soldierLng;
		String url;
		HttpPostTask request;
		
		weaponTask = new SetWeaponCallback(this, weaponId1, weaponId2, weaponId3);
		soldierLat = selectedPosition.latitude;
		soldierLng = selectedPosition.longitude;
		url = "http://server.example/field_soldier/set_weapon";
		
		request = new HttpPostTask(this, url, weaponTask, true);
		
		request.addParam("user_id", String.valueOf(userId));
		request.addParam("user_id2", userToken);
		request.addParam("latitude", String.valueOf(soldierLat));
		request.addParam("longitude", String.valueOf(soldierLng));
		
		request.addParam("weapon_id_01", weaponId1);
		request.addParam("weapon_id_02", weaponId2);
		request.addParam("weapon_id_03", weaponId3);
		
		request.execute();
	}

	/**
	 * Sends both ends of the move: selectedPosition as the soldier's current cell and basePosition
	 * under the base_* keys.
	 */
	final void sendMoveSoldier() {
		MoveSoldierCallback moveTask;
		double soldierLat;
		double soldierLng;
		double baseLat;
		double baseLng;
		String url;
		HttpPostTask request;
		
		moveTask = new MoveSoldierCallback(this);
		soldierLat = selectedPosition.latitude;
		soldierLng = selectedPosition.longitude;
		baseLat = basePosition.latitude;
		baseLng = basePosition.longitude;
		url = "http://server.example/field_soldier/move";
		
		request = new HttpPostTask(this, url, moveTask, true);
		
		request.addParam("user_id", String.valueOf(userId));
		request.addParam("user_id2", userToken);
		request.addParam("latitude", String.valueOf(soldierLat));
		request.addParam("longitude", String.valueOf(soldierLng));
		
		request.addParam("base_latitude", String.valueOf(baseLat));
		request.addParam("base_longitude", String.valueOf(baseLng));
		
		request.execute();
	}
	
	/**
	 * Identifies the cell to release only by selectedPosition plus the user's id and token.
	 */
	final void sendReleaseSoldier() {
		ReleaseCallback releaseTask;
		double soldierLat;
		double soldierLng;
		String url;
		HttpPostTask request;
		
		releaseTask = new ReleaseCallback(this);
		soldierLat = selectedPosition.latitude;
		soldierLng = selectedPosition.longitude;
		url = "http://server.example/field_soldier/release";
		
		request = new HttpPostTask(this, url, releaseTask, true);
		
		request.addParam("user_id", String.valueOf(userId));
		request.addParam("user_id2", userToken);
		request.addParam("latitude", String.valueOf(soldierLat));
		request.addParam("longitude", String.valueOf(soldierLng));
		
		request.execute();
	}
	
	/**
	 * The base keys here are latitude_base and longitude_base, not the base_latitude and
	 * base_longitude keys that sendMoveSoldier uses. AttackMoveCallback receives the chosen weapon
	 * ids.
	 */
	private void sendAttackMove(final String weaponId1, final String weaponId2, final String weaponId3) {
		AttackMoveCallback attackTask;
		double soldierLat;
		double soldierLng;
		double baseLat;
		double baseLng;
		String url;
		HttpPostTask request;
		
		soldierLat = selectedPosition.latitude;
		soldierLng = selectedPosition.longitude;
		baseLat = basePosition.latitude;
		baseLng = basePosition.longitude;
		attackTask = new AttackMoveCallback(this, weaponId1, weaponId2, weaponId3);
		url = "http://server.example/battle/attack_move";
		
		request = new HttpPostTask(this, url, attackTask, true);
		
		request.addParam("user_id", String.valueOf(userId));
		request.addParam("user_id2", userToken);
		request.addParam("latitude", String.valueOf(soldierLat));
		request.addParam("longitude", String.valueOf(soldierLng));
		
		request.addParam("latitude_base", String.valueOf(baseLat));
		request.addParam("longitude_base", String.valueOf(baseLng));
		
		request.addParam("weapon_id_01", weaponId1);
		request.addParam("weapon_id_02", weaponId2);
		request.addParam("weapon_id_03", weaponId3);
		
		request.execute();
	}
	
	/**
	 * Places soldierId with up to three weapons on selectedPosition. DisposeCallback keeps copies
	 * of all four ids.
	 */
	private void sendDispose(final String soldierId, final String weaponId1, final String weaponId2, final String weaponId3) {
		DisposeCallback disposeTask;
		double soldierLat;
		double soldierLng;
		String url;
		HttpPostTask request;
		
		soldierLat = selectedPosition.latitude;
		soldierLng = selectedPosition.longitude;
		disposeTask = new DisposeCallback(this, soldierId, weaponId1, weaponId2, weaponId3);
		url = "http://server.example/field_soldier/dispose";
		
		request = new HttpPostTask(this, url, disposeTask, true);
		
		request.addParam("user_id", String.valueOf(userId));
		request.addParam("user_id2", userToken);
		request.addParam("latitude", String.valueOf(soldierLat));
		request.addParam("longitude", String.valueOf(soldierLng));
		
		request.addParam("soldier_id", soldierId);
		request.addParam("weapon_id_01", weaponId1);
		request.addParam("weapon_id_02", weaponId2);
		request.addParam("weapon_id_03", weaponId3);
		
		request.execute();
	}
	
	/**
	 * Same parameters as sendDispose, but posted to the battle endpoint and handled by
	 * AttackDisposeCallback.
	 */
	final void sendAttackDispose(final String soldierId, final String weaponId1, final String weaponId2, final String weaponId3) {
		AttackDisposeCallback attackDisposeTask;
		double soldierLat;
		double soldierLng;
		String url;
		HttpPostTask request;
		
		soldierLat = selectedPosition.latitude;
		soldierLng = selectedPosition.longitude;
		attackDisposeTask = new AttackDisposeCallback(this, soldierId, weaponId1, weaponId2, weaponId3);
		url = "http://server.example/battle/attack_dispose";
		
		request = new HttpPostTask(this, url, attackDisposeTask, true);
		
		request.addParam("user_id", String.valueOf(userId));
		request.addParam("user_id2", userToken);
		request.addParam("latitude", String.valueOf(soldierLat));
		request.addParam("longitude", String.valueOf(soldierLng));
		
		request.addParam("soldier_id", soldierId);
		request.addParam("weapon_id_01", weaponId1);
		request.addParam("weapon_id_02", weaponId2);
		request.addParam("weapon_id_03", weaponId3);
		
		request.execute();
	}
	
	/**
	 * Posts the soldier to restore at selectedPosition. RecoveryCallback keeps the id.
	 */
	private void sendRecovery(final String soldierId) {
		RecoveryCallback recoveryTask;
		double soldierLat;
		double soldierLng;
		String url;
		HttpPostTask request;
		
		soldierLat = selectedPosition.latitude;
		soldierLng = selectedPosition.longitude;
		recoveryTask = new RecoveryCallback(this, soldierId);
		url = "http://server.example/field_soldier/recovery";
		
		request = new HttpPostTask(this, url, recoveryTask, true);
		
		request.addParam("user_id", String.valueOf(userId));
		request.addParam("user_id2", userToken);
		request.addParam("latitude", String.valueOf(soldierLat));
		request.addParam("longitude", String.valueOf(soldierLng));
		
		request.addParam("soldier_id", soldierId);
		
		request.execute();
	}

	@SuppressWarnings("unused")
	private void handleDefenseLog(String listStr) {
		// Decodes the defense-log reply in three layers: an array whose items each hold a
		// "UDefenseLog" JSON string, and inside that a "battle_log" JSON string that carries "lat"
		// and "lon". The raw battle_log string is also kept on each BattleListItem.
		JSONArray itemsArray;
		String logStr;
		String battleLog;
		JSONObject logObj;				
		int logId;
		String battleDate;
		JSONObject latLonObj;
		double lat;
		double lon;
		String address;
		int i;
		int count;
		
		// Cleared before parsing, so a JSONException partway through leaves only the items parsed
		// before the failure.
		battleLogs.clear();
		
		// The Geocoder call blocks on lookup, so this method does work that takes time on whatever
		// thread calls it.
		final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		List<Address> areaInfo = new ArrayList<Address>();
		
		// One transaction covers every saveAddress in the loop. A JSONException skips
		// setTransactionSuccessful, so endTransaction rolls back the addresses cached in this
		// call.
		addressDatabase.beginTransaction();
		
		try {
			itemsArray = new JSONArray(listStr);
			count = itemsArray.length();
			for (i = 0; i < count; i++) {
				logStr = itemsArray.getJSONObject(i).getString("UDefenseLog");
				logObj = new JSONObject(logStr);
				logId = logObj.getInt("u_defense_log_id");
				battleLog = logObj.getString("battle_log");
				// Dashes in the server's date become slashes, so a value shaped like a-b-c is
				// shown as a/b/c.
				battleDate = logObj.getString("battle_date").replaceAll("-", "/");
				latLonObj = new JSONObject(battleLog);
				lat = latLonObj.getDouble("lat");
				lon = latLonObj.getDouble("lon");		
				// The local cache is checked first. Only an empty result falls through to the
				// Geocoder.
				address = geocoderHelper.findAddress(addressDatabase, lat, lon);
				
				if (address.length() == 0) {
					try {
						// Requests at most one result. Its address lines are then joined with no
						// separator.
						areaInfo = geocoder.getFromLocation(lat, lon, 1);
						for (Address addressRow : areaInfo) {
							// The upper bound is inclusive because getMaxAddressLineIndex returns
							// the last index. When it returns -1 there are no lines and the loop
							// body never runs.
							for (int number = addressRow.getMaxAddressLineIndex(), locate = 0; locate <= number; locate++) {
								address += addressRow.getAddressLine(locate);
							}
						}
					} catch (IOException e) {
						// On a lookup failure the address stays empty, so the placeholder is used
						// and nothing is cached for these coordinates.
						e.printStackTrace();
					}
					
					// Cache geocoded addresses for later lookups
					if (address.length() != 0) geocoderHelper.saveAddress(addressDatabase, lat, lon, address);
					else address = "住所なし";
				}
				
				battleLogs.add(new BattleListItem(logId, address, battleDate, new LatLng(lat, lon), battleLog));
			}		
			addressDatabase.setTransactionSuccessful();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			addressDatabase.endTransaction();
		}
	}

	/**
	 * Fetches the player's defense logs. DefenseLogFetchCallback handles the reply.
	 */
	private void fetchDefenseLog() {
		DefenseLogFetchCallback fetchTask;
		String url;
		HttpPostTask request;
		
		fetchTask = new DefenseLogFetchCallback(this);
		url = "http://server.example/battle/get_defense_log";
		
		request = new HttpPostTask(this, url, fetchTask, true);
		
		request.addParam("user_id", String.valueOf(userId));
		
		request.execute();
	}
	
	/**
	 * The fourth HttpPostTask argument is false here, while every other request in this class
	 * passes true.
	 */
	private void deleteDefenseLog(int logId) {
		DefenseLogDeleteCallback deleteTask;
		String url;
		HttpPostTask request;
		
		deleteTask = new DefenseLogDeleteCallback(this);
		url = "http://server.example/battle/delete_defense_log";
		
		request = new HttpPostTask(this, url, deleteTask, false);
		
		request.addParam("user_id", String.valueOf(userId));
		request.addParam("log_id", String.valueOf(logId));
		
		request.execute();
	}
	
	/**
	 * Returns five corners in the order south-west, south-east, north-east, north-west,
	 * south-west. The longitude offset comes before the latitude offset in the parameters.
	 * Example: centre (35.000, 139.000) with both offsets 0.0005 spans 34.9995–35.0005 by
	 * 138.9995–139.0005.
	 */
	private List buildSquare(LatLng centerCoords, double longitudeOffset, double latitudeOffset) {
		// Closed ring: the first corner is repeated at the end
		return Arrays.asList(new LatLng[]{
				new LatLng(centerCoords.latitude - latitudeOffset, centerCoords.longitude - longitudeOffset),
				new LatLng(centerCoords.latitude - latitudeOffset, centerCoords.longitude + longitudeOffset),
				new LatLng(centerCoords.latitude + latitudeOffset, centerCoords.longitude + longitudeOffset),
				new LatLng(centerCoords.latitude + latitudeOffset, centerCoords.longitude - longitudeOffset),
				new LatLng(centerCoords.latitude - latitudeOffset, centerCoords.longitude - longitudeOffset)});
	}

	/**
	 * Builds a (2 × gridSize + 1)² block of cells around the centre, one every navigationSize
	 * degrees, and returns it in a new list. Example: gridSize 1 gives 9 cells. Each generated
	 * cell has an empty id and userId as its owner. Any neighbour at the same rounded coordinates
	 * replaces the generated cell.
	 */
	private List buildGridPoints(LatLng centerCoords, double navigationSize, int gridSize, List<MapPoint> neighbors) {
		List<MapPoint> boardPoints = new ArrayList<MapPoint>();
		
	
		int i = 0;
		int j = 0;

		double centerLat = centerCoords.latitude;
		double centerLon = centerCoords.longitude;

		for (i = -gridSize; i <= gridSize; i++) {
			for (j = -gridSize; j <= gridSize; j++) {
				try {
					// The double goes through its String form so BigDecimal rounds the printed
					// decimal, not the binary expansion. Example: 35.0005 becomes "35.0005" and
					// HALF_UP gives 35.001, while the raw double could fall just below the half
					// and round down.
					BigDecimal latitudeDecimal = new BigDecimal(String.valueOf(centerLat + (i * navigationSize)));
					BigDecimal longitudeDecimal = new BigDecimal(String.valueOf(centerLon + (j * navigationSize)));

					boardPoints.add(new MapPoint("",
							latitudeDecimal.setScale(3, RoundingMode.HALF_UP).doubleValue(),
							longitudeDecimal.setScale(3, RoundingMode.HALF_UP).doubleValue(),
							navigationSize, userId));
				} catch (JSONException e) {
					// MapPoint's constructor declares JSONException. A cell that fails is skipped,
					// which leaves the grid one cell short.
					e.printStackTrace();
				}
			}
		}		
		
		// Matching uses exact double equality, so a neighbour replaces a cell only if its
		// coordinates are already rounded to the same three decimals. The break lets each
		// neighbour replace at most the first matching cell.
		for (i = 0; i < neighbors.size(); i++) {
			for (j = 0; j < boardPoints.size(); j++) {
				if ((neighbors.get(i).getLatitude() == (boardPoints.get(j)).getLatitude()) &&
						(neighbors.get(i).getLongitude() == (boardPoints.get(j)).getLongitude())) {
					boardPoints.set(j, neighbors.get(i));
					break;
				}
			}
		}
		
		return boardPoints;
	}
	
	/**
	 * Tells the player the territory limit is reached, with maxUnits in the message. Cancelling
	 * and pressing OK go to separate placement-failed listeners.
	 */
	private void showPlacementFailed(int maxUnits) {
		final CustomDialog dialog;
		
		dialog = new CustomDialog(this);
		dialog.setTitle("配置失敗");
		dialog.setMessage("領地数が上限に達しています。\n" + "現バージョンの領地数上限は" + String.valueOf(maxUnits) + "です。");
		dialog.setOnCancelListener(new PlacementFailedCancelListener(this));
		dialog.setTitleButtonListener(new InfoDialogCloseListener(this, dialog));
		dialog.setFooterButton("OK", new PlacementFailedOkListener(this, dialog));
		dialog.show();
	}

	/**
	 * Plays battle music and shows the stored battle log. DeleteHistoryClickListener receives
	 * logId, and MoveToTerritoryClickListener receives position.
	 */
	private void showBattleResultDialog(int logId, String battleLog, LatLng position) throws JSONException {

		// battleMusic doubles as the "battle dialog open" flag. While it is non-null the method
		// returns before building anything. Field music is paused only if it is playing, so a
		// paused track is not touched.
		if (battleMusic == null) {
			battleMusic = MediaPlayer.create(this, R.raw.bgm_battle);
			if (fieldMusic.isPlaying()) fieldMusic.pause();
			battleMusic.start();
		} else {
			return;
		}
		
		final BattleResultDialog dialog;		
		dialog = new BattleResultDialog(this);
		// The battle log is rendered before any listener is attached, so a JSONException from it
		// leaves the battle music playing with no dialog shown.
		dialog.showBattleResult(battleLog, soldierDatabase, weaponDatabase);
		dialog.setOnCancelListener(new BattleResultCancelListener(this, dialog));
		dialog.setTitleButtonListener(new BattleResultCloseListener(this, dialog));
		dialog.setDeleteHistoryListener(new DeleteHistoryClickListener(this, dialog, logId));
		dialog.setMoveToTerritoryListener(new MoveToTerritoryClickListener(this, dialog, position));		
		dialog.setOnShowListener(new BattleResultShowListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * Same guard and music switch as showBattleResultDialog, but shows a BattleDialog. resultInfo
	 * goes to both the cancel listener and the close listener.
	 */
	private void showAttackResultDialog(String battleLog, String resultInfo) throws JSONException {

		if (battleMusic == null) {
			battleMusic = MediaPlayer.create(this, R.raw.bgm_battle);
			if (fieldMusic.isPlaying()) fieldMusic.pause();
			battleMusic.start();
		} else {
			return;
		}
		
		final BattleDialog dialog;
		dialog = new BattleDialog(this);
		dialog.showBattleResult(battleLog, soldierDatabase, weaponDatabase);
		dialog.setOnCancelListener(new AttackResultCancelListener(this, dialog, resultInfo));
		dialog.setTitleButtonListener(new AttackResultCloseListener(this, dialog, resultInfo));
		dialog.setOnShowListener(new AttackResultShowListener(this, dialog));
		dialog.show();
	}
	
	@SuppressWarnings("unused")
	private void fillGridPoints(LatLng centerCoords, double navigationSize, int gridSize) {
		int i = 0;
		int j = 0;

		double centerLat = centerCoords.latitude;
		double centerLon = centerCoords.longitude;
		
		gridPoints.clear();

		for (i = -gridSize; i <= gridSize; i++) {
			for (j = -gridSize; j <= gridSize; j++) {
				try {
					BigDecimal latitudeDecimal = new BigDecimal(String.valueOf(centerLat + (i * navigationSize)));
					BigDecimal longitudeDecimal = new BigDecimal(String.valueOf(centerLon + (j * navigationSize)));

					gridPoints.add(new MapPoint("",
							latitudeDecimal.setScale(3, RoundingMode.HALF_UP).doubleValue(),
							longitudeDecimal.setScale(3, RoundingMode.HALF_UP).doubleValue(),
							navigationSize, userId));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
	/**
	 * Inserts each incoming point into mapPoints or replaces the one with exactly equal
	 * coordinates. If fields repeats a coordinate, the later copy replaces the earlier one,
	 * because the first copy is already in mapPoints by then. Example: two fields entries at
	 * (35.001, 139.002) leave one entry holding the second.
	 */
	private void mergeFields(List fields) {
		int i;
		int j;
		boolean isNew;

		for (i = 0; i < fields.size(); i++) {
			isNew = true;
			for (j = 0; j < mapPoints.size(); j++) {
				if ((((MapPoint) fields.get(i)).getLatitude() == ((MapPoint) mapPoints.get(j)).getLatitude()) &&
						(((MapPoint) fields.get(i)).getLongitude() == ((MapPoint) mapPoints.get(j)).getLongitude())) {
					mapPoints.set(j, fields.get(i));
					isNew = false;
					break;
				}
			}
			if (isNew) mapPoints.add(fields.get(i));
		}
	}
	
	/**
	 * Does nothing while googleMap is null, so markers are not queued.
	 */
	private void addMarker(LatLng position, int icon) {
		if (googleMap != null) {
			MarkerOptions marker = new MarkerOptions();
			marker.icon(BitmapDescriptorFactory.fromResource(icon));
			marker.position(position);
			googleMap.addMarker(marker);
		}
	}

	private void showToast(String error) {
		Toast.makeText(this, error, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The four draw*Area methods share a 0.0005 half-width, which makes a 0.001-degree square to
	 * match the three-decimal grid. They do not check googleMap for null, so callers must make
	 * sure the map exists.
	 */
	private void drawNeutralArea(LatLng position) {
		PolygonOptions polygonDetail = new PolygonOptions();
		polygonDetail.addAll(buildSquare(new LatLng(position.latitude, position.longitude), 0.0005, 0.0005));
		polygonDetail.strokeColor(Color.GRAY);
		polygonDetail.strokeWidth(1.0F);
		googleMap.addPolygon(polygonDetail);
	}

	private void drawOwnArea(LatLng position) {
		PolygonOptions polygonDetail = new PolygonOptions();
		polygonDetail.addAll(buildSquare(new LatLng(position.latitude, position.longitude), 0.0005, 0.0005));		
		// ARGB colour: alpha 0x44 makes the blue fill mostly transparent so the map shows through.
		// Neutral cells get no fill at all.
		polygonDetail.fillColor(0x440000FF);
		polygonDetail.strokeColor(Color.GRAY);
		polygonDetail.strokeWidth(1.0F);
		googleMap.addPolygon(polygonDetail);
	}

	private void drawEnemyArea(LatLng position) {
		PolygonOptions polygonDetail = new PolygonOptions();
		polygonDetail.addAll(buildSquare(new LatLng(position.latitude, position.longitude), 0.0005, 0.0005));
		polygonDetail.fillColor(0x44FF0000);
		polygonDetail.strokeColor(Color.GRAY);
		polygonDetail.strokeWidth(1.0F);
		googleMap.addPolygon(polygonDetail);
	}

	/**
	 * Drawn unfilled with a thicker blue border, so it marks a target on top of the cell's own
	 * square.
	 */
	private void drawAttackArea(LatLng position) {
		PolygonOptions polygonDetail = new PolygonOptions();
		polygonDetail.addAll(buildSquare(new LatLng(position.latitude, position.longitude), 0.0005, 0.0005));
		polygonDetail.strokeColor(Color.BLUE);
		polygonDetail.strokeWidth(2.0F);	    	    
		googleMap.addPolygon(polygonDetail);
	}
	
	/**
	 * Jumps with fixed zoom 17, tilt 45 and bearing 0, without animation, and ignores the stored
	 * camera values that restoreCamera uses.
	 */
	private void moveCamera(LatLng position) {
		if (googleMap != null) {
			CameraPosition cameraGps = new CameraPosition.Builder()
			.target(new LatLng(position.latitude, position.longitude))
			.zoom(17.0F)
			.bearing(0.0F)
			.tilt(45.0F)
			.build();
			googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraGps));
		}
	}
	
	/**
	 * Applies the same three-decimal HALF_UP rounding as the grid builders, so a tapped position
	 * can be compared with stored points by exact equality. Example: 35.68149 becomes 35.681, and
	 * 35.6815 becomes 35.682.
	 */
	final LatLng roundPosition(LatLng position) {
		double latitude = position.latitude;
		double longitude = position.longitude;
		BigDecimal latitudeDecimal = new BigDecimal(String.valueOf(latitude));
		BigDecimal longitudeDecimal = new BigDecimal(String.valueOf(longitude));
		double roundLatitude = latitudeDecimal.setScale(3, RoundingMode.HALF_UP).doubleValue();
		double roundLongitude = longitudeDecimal.setScale(3, RoundingMode.HALF_UP).doubleValue();
		return new LatLng(roundLatitude, roundLongitude);
	}
	
	/**
	 * Checks in order: Play Services, fragment manager, map fragment, then the map itself. Any
	 * failure shows a toast and leaves googleMap null. onCreate then skips searchUserFields, and
	 * both action buttons do nothing.
	 */
	private void setupMap() {
		final int resultCode;
		
		resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(FieldActivity.this);
		if (resultCode != ConnectionResult.SUCCESS) {
			GooglePlayServicesUtil.getErrorDialog(resultCode, FieldActivity.this, 0).show();
			showToast("必要なアプリがインストールされていない為、GoogleMapが表示できません");
			return;
		}

		FragmentManager manager;
		manager = getSupportFragmentManager();
		if (manager == null) {
			showToast("予期せぬエラーが発生しました。ERROR:609");
			return;
		}
		
		SupportMapFragment mapFragment;
		mapFragment = (SupportMapFragment)manager.findFragmentById(R.id.map);
		if (mapFragment == null) {
			showToast("予期せぬエラーが発生しました。ERROR:610");
			return;
		}
		
		googleMap = mapFragment.getMap();
		if (googleMap == null) {
			showToast("予期せぬエラーが発生しました。ERROR:611");
		} else {
			// Disables the my-location layer and sends marker taps to FieldMarkerClickListener.
			// The saved camera is restored only once the map exists.
			googleMap.setMyLocationEnabled(false);
			googleMap.setOnMarkerClickListener(new FieldMarkerClickListener(this));
			restoreCamera();
		}
	}
	
	/**
	 * On the first run the preference defaults apply: target (0, 0), zoom 17, tilt 45. The bearing
	 * is always reset to 0.
	 */
	private void restoreCamera() {
		if (googleMap != null) {
			CameraPosition cameraPos = new CameraPosition.Builder()
			.target(new LatLng(mapLat, mapLng))
			.zoom(mapZoom)
			.bearing(0.0F)
			.tilt(mapTilt)
			.build();
			googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPos));
		}
	}

	/**
	 * googleMap.clear() also removes the grid highlight, and gridPoints is emptied to match. Only
	 * mapPoints is redrawn.
	 */
	final void refreshMap() {
		gridPoints.clear();
	    googleMap.clear();
	    drawMapPoints();
	}
	
	/**
	 * Owner id 0 draws a neutral square, userId draws the player's own square, and any other id
	 * draws an enemy square. The marker is added in every case, even when areaOff hides the
	 * squares.
	 */
	private void drawMapPoints() {
		int i;
		int total;

		total = mapPoints.size();
		
		for (i = 0; i < total; i++) {
			if (!areaOff) {
				if(((MapPoint)mapPoints.get(i)).getOwnerId() == 0) {
					drawNeutralArea(((MapPoint)mapPoints.get(i)).getLatLng());
				} else {
					if (userId == ((MapPoint)mapPoints.get(i)).getOwnerId()) {
						drawOwnArea(((MapPoint)mapPoints.get(i)).getLatLng());
					} else {
						drawEnemyArea(((MapPoint)mapPoints.get(i)).getLatLng());
					}
				}
			}
			
			addMarker(((MapPoint)mapPoints.get(i)).getLatLng(), ((MapPoint)mapPoints.get(i)).getIconResId());
		}
	}

	/**
	 * Outlines each cell in gridPoints. It adds to the current overlays without clearing them.
	 */
	final void drawGridArea() {
		int i;
		int total;

		total = gridPoints.size();
		
		for (i = 0; i < total; i++) {
			drawAttackArea(((MapPoint)gridPoints.get(i)).getLatLng());
		}
	}
	
	/**
	 * The progress dialog is shown on the calling thread before the worker thread starts, so
	 * ShowTeamListRunnable receives a dialog that is already visible.
	 */
	private void showTeamList() {
		final ProgressDialog loading;
		
        loading = new ProgressDialog(this, "");
        loading.show();
		(new Thread(new ShowTeamListRunnable(this, loading))).start();
	}
	
	//実際に住所のロードを実行
	final void loadNearbyEntries() {
		// Builds one NearbyEntry per mapPoint owned by userId, with an icon picked from the
		// point's superiority id, a cached or geocoded address, and the point's strength and
		// defense. All cache writes share one transaction. Only IOException is caught, so another
		// exception, such as a non-numeric superiority id, ends the transaction without success
		// and rolls back this call's cached addresses.
		NearbyEntry nearbyPlace;
		List<Address> areaInfo;
		
		String address;
		LatLng position;
		int locate;
		double latitude;
		double longitude;
		int iconResId;
		int locations;
		
		nearbyEntries.clear();

		final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		areaInfo = new ArrayList<Address>();

		locations = mapPoints.size();
		addressDatabase.beginTransaction();
		try {
			for (locate = 0; locate < locations; locate++) {
				if (userId != ((MapPoint) mapPoints.get(locate)).getOwnerId()) continue;
				position = ((MapPoint) mapPoints.get(locate)).getLatLng();
				latitude = position.latitude;
				longitude = position.longitude;
				iconResId = R.drawable.soldier_00_s;

				// Ids with no case keep soldier_00_s from the line above. Several ids share an
				// icon: 7 and 8 both use soldier_07_s, and 6 and 20 both use soldier_00_s.
				switch (Integer.valueOf(((MapPoint) mapPoints.get(locate)).getSuperiorityId())) {
				case 2:
					iconResId = R.drawable.soldier_02_s;
					break;
				case 3:
					iconResId = R.drawable.soldier_03_s;
					break;
				case 4:
					iconResId = R.drawable.soldier_04_s;
					break;
				case 5:
					iconResId = R.drawable.soldier_05_s;
					break;
				case 6:
					iconResId = R.drawable.soldier_00_s;
					break;
				case 7:
					iconResId = R.drawable.soldier_07_s;
					break;
				case 8:
					iconResId = R.drawable.soldier_07_s;
					break;
				case 9:
					iconResId = R.drawable.soldier_09_s;
					break;
				case 10:
					iconResId = R.drawable.soldier_09_s;
					break;
				case 11:
					iconResId = R.drawable.soldier_11_s;
					break;
				case 12:
					iconResId = R.drawable.soldier_11_s;
					break;
				case 13:
					iconResId = R.drawable.soldier_13_s;
					break;
				case 14:
					iconResId = R.drawable.soldier_13_s;
					break;
				case 15:
					iconResId = R.drawable.soldier_15_s;
					break;
				case 16:
					iconResId = R.drawable.soldier_16_s;
					break;
				case 17:
					iconResId = R.drawable.soldier_17_s;
					break;
				case 18:
					iconResId = R.drawable.soldier_18_s;
					break;
				case 19:
					iconResId = R.drawable.soldier_19_s;
					break;
				case 20:
					iconResId = R.drawable.soldier_00_s;
					break;
				default:
				}

				// Same cache-then-Geocoder order as handleDefenseLog, including the empty-address
				// placeholder that is never cached.
				address = geocoderHelper.findAddress(addressDatabase, latitude, longitude);
				if (address.length() == 0) {
					try {
						areaInfo = geocoder.getFromLocation(latitude, longitude, 1);
						for (Address addressRow : areaInfo) {
							for (int i = 0, number1 = addressRow.getMaxAddressLineIndex(); i <= number1; i++) {
								address += addressRow.getAddressLine(i);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// Cache geocoded addresses for later lookups
					if (address.length() != 0) geocoderHelper.saveAddress(addressDatabase, latitude, longitude, address);
					else address = "住所なし";
				}

				nearbyPlace = new NearbyEntry(address,
						iconResId,
						String.valueOf(((MapPoint) mapPoints.get(locate)).getSuperiorityStrength()),
						String.valueOf(((MapPoint) mapPoints.get(locate)).getSuperiorityDefense()), 
						position);

				nearbyEntries.add(nearbyPlace);
			}

			addressDatabase.setTransactionSuccessful();
		} finally {
			addressDatabase.endTransaction();
		}
	}		
	
	/**
	 * Works only because onCreate requested FEATURE_CUSTOM_TITLE before setContentView. This runs
	 * after the content view is set.
	 */
	private void setupActionBar() {
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
	    		R.layout.action_bar_field);
	}
	
	/**
	 * Differs from showEnemyMoveChoice only in the footer button label and the listener behind it.
	 */
	private void showEnemyDeployChoice() {
		final EnemyPointDialog dialog = new EnemyPointDialog(this);
		dialog.populate(selectedPoint, soldierDatabase);
		dialog.setOnCancelListener(new FieldDialogCancelListener(this));
		dialog.setTitleButtonListener(new ExitClickListener(this, dialog));
		dialog.setFooterButton("配置攻撃", new AttackDeployClickListener(this, dialog));
		dialog.show();
	}
	
	private void showEnemyMoveChoice() {
		final EnemyPointDialog dialog = new EnemyPointDialog(this);
		dialog.populate(selectedPoint, soldierDatabase);
		dialog.setOnCancelListener(new FieldDialogCancelListener(this));
		dialog.setTitleButtonListener(new ExitClickListener(this, dialog));
		dialog.setFooterButton("移動攻撃", new MoveAttackClickListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * Opens the deploy-attack form for selectedPoint. AttackDeploySubmitListener handles the
	 * submit.
	 */
	final void showAttackDeployDialog() {
		final DeployAttackDialog attackDialog = new DeployAttackDialog(this);
		attackDialog.populate(selectedPoint, soldierDatabase, weaponDatabase);
		attackDialog.setOnCancelListener(new FieldDialogCancelListener(this));
		attackDialog.setTitleButtonListener(new ExitClickListener(this, attackDialog));
		attackDialog.setFooterButtonListener(new AttackDeploySubmitListener(this, attackDialog));
		attackDialog.show();
	}
	
	/**
	 * selectedPosition is already set by onEmptyTerritorySelected when this opens.
	 * EmptyTerritoryMoveListener acts on the Move button.
	 */
	private void showEmptyTerritoryDialog() {
		final CustomDialog dialog = new CustomDialog(this);
		dialog.setTitle("空き領地");
		dialog.setMessage("空き領地に移動します");
		dialog.setOnCancelListener(new FieldDialogCancelListener(this));
		dialog.setTitleButtonListener(new InfoDialogCloseListener(this, dialog));
		dialog.setFooterButton("移動", new EmptyTerritoryMoveListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * Opens a form that fills soldier and weapon spinners from the local databases, for placing on
	 * the empty cell in selectedPosition.
	 */
	private void showFreePointDialog() {
		FreePointDialog dialog;
		
		dialog = new FreePointDialog(this);
		dialog.populateSpinners(soldierDatabase, weaponDatabase);
		
		dialog.setOnCancelListener(new FieldDialogCancelListener(this));
		dialog.setTitleButtonListener(new ExitClickListener(this, dialog));
		dialog.setFooterButtonListener(new FreePointSelectListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * The weapon spinners start from selectedPoint, so a point must be selected first.
	 */
	final void showWeaponChangeDialog() {
		final WeaponChangeDialog dialog = new WeaponChangeDialog(this);
		dialog.populateWeaponSpinners(selectedPoint, weaponDatabase);
		dialog.setOnCancelListener(new FieldDialogCancelListener(this));
		dialog.setTitleButtonListener(new ExitClickListener(this, dialog));
		dialog.setFooterButtonListener(new WeaponChangeSubmitListener(this, dialog));
				
		dialog.show();
	}
	
	/**
	 * Lists soldiers from the local soldier table. SoldierRecoverySubmitListener handles the
	 * chosen one.
	 */
	final void showSoldierRecoveryDialog() {
		final SoldierRecoveryDialog dialog = new SoldierRecoveryDialog(this);
		dialog.loadSoldiers(soldierDatabase);
		dialog.setOnCancelListener(new FieldDialogCancelListener(this));
		dialog.setTitleButtonListener(new ExitClickListener(this, dialog));
		dialog.setFooterButtonListener(new SoldierRecoverySubmitListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * Confirms withdrawal. SoldierWithdrawListener acts on the confirm button.
	 */
	final void showSoldierWithdrawDialog() {
		final CustomDialog dialog = new CustomDialog(this);
		
		dialog.setTitle("部隊撤退");
		dialog.setMessage("部隊を撤退させ、領地を解放します。\n※配置されている部隊と兵器は失われます。");
		dialog.setOnCancelListener(new FieldDialogCancelListener(this));
		dialog.setTitleButtonListener(new InfoDialogCloseListener(this, dialog));
		dialog.setFooterButton("撤退", new SoldierWithdrawListener(this, dialog));
		
		dialog.show();
	}

	/**
	 * selectedPoint is set to null because a free cell has no MapPoint. Code that reads the
	 * point's stats must not run on this path.
	 */
	public void onFreePointSelected(LatLng position) {
		selectedPosition = position;
		selectedPoint = null;
		showFreePointDialog();
	}

	
	public void onMyPointSelected(LatLng position, MapPoint mapPoint) {
		this.selectedPosition = position;
		this.selectedPoint = mapPoint;
	    showMyPointDialog();
	}
	
	public void onEmptyTerritorySelected(LatLng position) {
		selectedPosition = position;
		selectedPoint = null;
		showEmptyTerritoryDialog();
	}
	
	public void onEnemyPointSelected(LatLng position, MapPoint mapPoint) {
		this.selectedPosition = position;
		this.selectedPoint = mapPoint;
		showEnemyDeployChoice();
	}

	public void onEnemyMoveSelected(LatLng position, MapPoint mapPoint) {
		this.selectedPosition = position;
		this.selectedPoint = mapPoint;
		showEnemyMoveChoice();
	}

	/**
	 * Fills the dialog with selectedPoint and wires its six action buttons. When tutorialStep is 2
	 * or less, the territory tutorial opens on top of this dialog.
	 */
	public void showMyPointDialog() {
		MyPointDialog dialog = new MyPointDialog(this);
		dialog.populateOwnPoint(selectedPoint, soldierDatabase, weaponDatabase);
		
		dialog.setOnCancelListener(new FieldDialogCancelListener(this));
		dialog.setTitleButtonListener(new CloseDialogListener(this, dialog));
		dialog.setMoveButtonListener(new MyPointMoveListener(this, dialog));
		
		dialog.setWeaponButtonListener(new MyPointWeaponListener(this, dialog));
		dialog.setRecoveryButtonListener(new MyPointRecoveryListener(this, dialog));

		dialog.setSpyButtonListener(new MyPointSpyListener(this, dialog));
		dialog.setReleaseButtonListener(new MyPointReleaseListener(this, dialog));
		
	    dialog.show();
	    if (2 >= tutorialStep) showFindTerritoryTutorial();
	}

	/**
	 * Needs both attackerPoint and selectedPoint set. Cancelling goes to MoveAttackCancelListener,
	 * not the shared field cancel listener.
	 */
	public void showMoveAttackDialog() {
		MoveAttackDialog dialog = new MoveAttackDialog(this);
		dialog.populate(attackerPoint, selectedPoint, soldierDatabase, weaponDatabase);
		dialog.setOnCancelListener(new MoveAttackCancelListener(this));
		dialog.setTitleButtonListener(new ExitClickListener(this, dialog));
		dialog.setFooterButton("攻撃開始", new MoveAttackSubmitListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * The click sound plays even when the map is missing, and then the list is skipped.
	 */
	public void onButtonActionFields(View view) {
		playButtonSound();
		if (googleMap != null) {
			showTeamList();
		}
	}
	
	/**
	 * Loads defense logs only when the map exists, just like the fields button.
	 */
	public void onButtonActionNotice(View view) {
		playButtonSound();
		if (googleMap != null) {
			fetchDefenseLog();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_field);
        fieldMusic = MediaPlayer.create(this, R.raw.bgm_field);
        fieldMusic.setLooping(true);
		fieldMusic.start();
        
        SharedPreferences preferences = getSharedPreferences("ZPRO_IF", MODE_PRIVATE);
        // The stored id is a string. A value that is not numeric throws here and stops onCreate.
        userId = Integer.valueOf(preferences.getString("UserId", "0"));
        userToken = preferences.getString("UserId2", "0");
        tutorialStep = preferences.getInt("Tutorial", 0);
        mapLat = preferences.getFloat("MapLat", 0);
        mapLng = preferences.getFloat("MapLon", 0);
        mapTilt = preferences.getFloat("MapTilt", 45);
        mapZoom = preferences.getFloat("MapZoom", 17);
        areaOff = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("setting_area_off", false);
                
        soldierHelper = new SoldierDatabase(this);
        weaponHelper = new WeaponDatabase(this);
        geocoderHelper = new GeocoderDatabase(this);
    	
 		// Each getWritableDatabase may create or upgrade its file on first use.
 		soldierDatabase = soldierHelper.getWritableDatabase();
 		weaponDatabase = weaponHelper.getWritableDatabase();
 		addressDatabase = geocoderHelper.getWritableDatabase();
    	
        setupActionBar();

        setupMap();        
        if (googleMap != null) {
            searchUserFields();
        }
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if (googleMap != null) {
    		SharedPreferences preferences = getSharedPreferences("ZPRO_IF", MODE_PRIVATE);
    		SharedPreferences.Editor editor = preferences.edit();
    		editor.putFloat("MapLat", (float)googleMap.getCameraPosition().target.latitude);
    		editor.putFloat("MapLon", (float)googleMap.getCameraPosition().target.longitude);
    		editor.putFloat("MapTilt", googleMap.getCameraPosition().tilt);
    		editor.putFloat("MapZoom", googleMap.getCameraPosition().zoom);
    		editor.commit();
    	}
    	soldierHelper.close();
    	weaponHelper.close();
    	geocoderHelper.close();
		fieldMusic.stop();
		fieldMusic.release();
    }

    @Override
    public void onPause() {
    	super.onPause();
    	soundPool.release();
		if (battleMusic != null) {
			battleMusic.stop();
			battleMusic.release();
			battleMusic = null;
		}
		fieldMusic.pause();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    	buttonSoundId = soundPool.load(getApplicationContext(), R.raw.button, 1);
    	closeSoundId = soundPool.load(getApplicationContext(), R.raw.close, 1);
		// Rewinding before start means field music restarts from the beginning after each pause,
		// not from where it stopped.
		fieldMusic.seekTo(0);
		fieldMusic.start();
    }

    /**
     * Valid only between onResume and onPause, while soundPool is live.
     */
    final void playButtonSound() {
		soundPool.play(buttonSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    final void playCloseSound() {
		soundPool.play(closeSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
    
    /**
     * Builds one SoldierInfo per SOLDIER row whose SOLDIER_ID equals soldierId, then shows them as
     * a newly obtained list. counter never changes, so every item's count string is "1".
     */
    private void showSoldierList(String soldierId) {
    	List<SoldierInfo> displayList;
    	String id;
    	int icon;
    	int counter = 1;
    	String name;
    	String sumStr;
    	String detailStr;
    	String strengthStr;
    	String defenseStr;
    	
    	displayList = new ArrayList<SoldierInfo>();

    	String[] col = {"SOLDIER_ID", "NAME", "COUNT", "DETAILS", "STRENGTH", "DEFENSE"};
    	String where = "SOLDIER_ID = ?";
    	Cursor cursor = soldierDatabase.query("SOLDIER", col, where, new String[]{soldierId}, null, null, null);	    	
    	while (cursor.moveToNext()) {
    		id = cursor.getString(cursor.getColumnIndex("SOLDIER_ID"));
    		// Unlike loadNearbyEntries, the default case here sets soldier_00_s, so ids 6, 20 and
    		// any unknown id all get that icon.
    		switch (Integer.valueOf(id)) {
    		case 2:
    			icon = R.drawable.soldier_02_s;
    			break;
    		case 3:
    			icon = R.drawable.soldier_03_s;
    			break;
    		case 4:
    			icon = R.drawable.soldier_04_s;
    			break;
    		case 5:
    			icon = R.drawable.soldier_05_s;
    			break;
    		case 7:
    			icon = R.drawable.soldier_07_s;
    			break;
    		case 8:
    			icon = R.drawable.soldier_07_s;
    			break;
    		case 9:
    			icon = R.drawable.soldier_09_s;
    			break;
    		case 10:
    			icon = R.drawable.soldier_09_s;
    			break;
    		case 11:
    			icon = R.drawable.soldier_11_s;
    			break;
    		case 12:
    			icon = R.drawable.soldier_11_s;
    			break;
    		case 13:
    			icon = R.drawable.soldier_13_s;
    			break;
    		case 14:
    			icon = R.drawable.soldier_13_s;
    			break;
    		case 15:
    			icon = R.drawable.soldier_15_s;
    			break;
    		case 16:
    			icon = R.drawable.soldier_16_s;
    			break;
    		case 17:
    			icon = R.drawable.soldier_17_s;
    			break;
    		case 18:
    			icon = R.drawable.soldier_18_s;
    			break;
    		case 19:
    			icon = R.drawable.soldier_19_s;
    			break;
    		default:
    			icon = R.drawable.soldier_00_s;
    		}
    		name = cursor.getString(cursor.getColumnIndex("NAME"));
    		sumStr = String.valueOf(counter);
    		detailStr = cursor.getString(cursor.getColumnIndex("DETAILS"));
    		strengthStr = cursor.getString(cursor.getColumnIndex("STRENGTH"));
    		defenseStr = cursor.getString(cursor.getColumnIndex("DEFENSE"));
    		displayList.add(new SoldierInfo(id, name, detailStr, strengthStr, defenseStr, sumStr, icon));
    	}
    	// The cursor is closed before the dialog is built, because every value it holds has
    	// already been copied into displayList.
    	cursor.close();
    	final SoldierListDialog dialog = new SoldierListDialog(this);
		dialog.setTitle("部隊獲得");
		dialog.showList(displayList, new UnitListItemClickListener(this, displayList));
		dialog.setOnCancelListener(new ListCancelListener(this, displayList));
		dialog.setTitleButtonListener(new ListDialogClickListener(this, dialog, displayList));
		dialog.show();
    }
    
    /**
     * Shows the details of one soldier. FieldSoldierDetailsCloseListener handles the title button.
     */
    private void showSoldierDetails(SoldierInfo soldier) {
		final SoldierDetailsDialog dialog = new SoldierDetailsDialog(this);
		dialog.showSoldier(soldier);
		dialog.setOnCancelListener(new FieldDialogCancelListener(this));
		dialog.setTitleButtonListener(new FieldSoldierDetailsCloseListener(this, dialog));
		dialog.show();
    }
    
    /**
     * Same pattern as showTeamList: the progress dialog is shown first, then ShowHistoryRunnable
     * runs with the log on a new thread.
     */
    private void showHistory(String log) {
		final ProgressDialog loading;
		
        loading = new ProgressDialog(this, "");
        loading.show();
		(new Thread(new ShowHistoryRunnable(this, log, loading))).start();
    }

    // 以下は補助クラスから非公開メソッドを呼び出すための中継
    static void accessShowToast(FieldActivity activity, String error) {
    	// These static methods are package-visible, so helper classes in this package can reach
    	// the private methods through an activity reference.
    	activity.showToast(error);
    }

    static void accessMergeFields(FieldActivity activity, List fields) {
    	activity.mergeFields(fields);
    }

    static List accessBuildGridPoints(FieldActivity activity, LatLng centerCoords, double navigationSize, int gridSize,
    		List neighbors) {
    	return activity.buildGridPoints(centerCoords, navigationSize, gridSize, neighbors);
    }

    static void accessFillGridPoints(FieldActivity activity, LatLng centerCoords, double navigationSize, int gridSize) {
    	activity.fillGridPoints(centerCoords, navigationSize, gridSize);
    }

    static void accessMoveCamera(FieldActivity activity, LatLng position) {
    	activity.moveCamera(position);
    }

    static void accessShowPlacementFailed(FieldActivity activity, int maxUnits) {
    	activity.showPlacementFailed(maxUnits);
    }

    static void accessShowAttackResultDialog(FieldActivity activity, String battleLog, String resultInfo)
    		throws JSONException {
    	// The JSONException from the dialog's rendering passes through unchanged to the helper
    	// that calls this.
    	activity.showAttackResultDialog(battleLog, resultInfo);
    }

    static void accessShowBattleResultDialog(FieldActivity activity, int logId, String battleLog, LatLng position)
    		throws JSONException {
    	activity.showBattleResultDialog(logId, battleLog, position);
    }

    static void accessShowSoldierList(FieldActivity activity, String soldierId) {
    	activity.showSoldierList(soldierId);
    }

    static void accessShowSoldierDetails(FieldActivity activity, SoldierInfo soldier) {
    	activity.showSoldierDetails(soldier);
    }

    static void accessSendAttackMove(FieldActivity activity, String weaponId1, String weaponId2, String weaponId3) {
    	activity.sendAttackMove(weaponId1, weaponId2, weaponId3);
    }

    static void accessSendDispose(FieldActivity activity, String soldierId, String weaponId1, String weaponId2,
    		String weaponId3) {
    	activity.sendDispose(soldierId, weaponId1, weaponId2, weaponId3);
    }

    static void accessSendRecovery(FieldActivity activity, String soldierId) {
    	activity.sendRecovery(soldierId);
    }

    static void accessHandleDefenseLog(FieldActivity activity, String listStr) {
    	// Runs the blocking Geocoder path of handleDefenseLog on whatever thread the caller uses.
    	activity.handleDefenseLog(listStr);
    }

    static void accessDeleteDefenseLog(FieldActivity activity, int logId) {
    	activity.deleteDefenseLog(logId);
    }

    static void accessShowHistory(FieldActivity activity, String log) {
    	activity.showHistory(log);
    }
}
