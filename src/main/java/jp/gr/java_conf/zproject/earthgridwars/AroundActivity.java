/*
 * Runs the nearby-reconnaissance map screen. On create it restores the user's ids from shared
 * preferences, opens the soldier and weapon databases, sets up the map and asks for a location
 * fix. When a fix arrives, updates stop, the position is snapped to a 0.001-degree grid, the
 * camera moves there and a search of the surrounding area is posted. mapPoints holds the known
 * cells, and refreshMap draws them as gray, blue or red squares by owner. The selection callbacks
 * set center and selectedPoint, which the point dialogs and the dispose and attack requests then
 * read; static access helpers let other classes in the package reach the private methods.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpPostTask;
import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;
import jp.gr.java_conf.zproject.earthgridwars.data.SoldierDatabase;
import jp.gr.java_conf.zproject.earthgridwars.data.WeaponDatabase;
import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.CustomDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.DeployAttackDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.EnemyPointDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.FreePointDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierListDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.ProgressDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierDetailsDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierInfo;
import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

public class AroundActivity extends FragmentActivity {

    // 地図表示に使用する座標データ
    List<MapPoint> mapPoints = new ArrayList<MapPoint>();

    /**
     * Unrounded position of the last fix; refreshMap puts the position marker here, while center
     * holds the rounded cell.
     */
    private LatLng currentLatLng;
    /**
     * Point given to the last selection callback, or null after a tap on free ground; the point
     * dialogs and the deploy-attack dialog read it.
     */
    private MapPoint selectedPoint;
    private GoogleMap googleMap;
    /**
     * Static, so the opened databases are shared by every instance; they are opened in onCreate
     * and closed through the helpers in onDestroy.
     */
    public static SQLiteDatabase soldierDatabase; // 部隊データベース
    public static SQLiteDatabase weaponDatabase; // 兵器データベース
    /**
     * Cell that searches and requests work from: the rounded fix after onLocationReceived, or the
     * location passed to a selection callback. searchArea, sendDisposeRequest and
     * sendAttackRequest read it, so it must be set before they run.
     */
    LatLng center;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private ProgressDialog progressDialog;
    /**
     * Empty until the GPS or Wi-Fi button picks a provider; while it is empty, requestLocation
     * picks one itself.
     */
    private String provider = "";
    private String userKey;
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click is
     * always accepted.
     */
    private long lastClickTime;
    private SoundPool soundPool;
    MediaPlayer aroundBgm;
    MediaPlayer battleBgm;
    private Timer timer; // タイマー

    /**
     * Only tutorialCount is initialized here; userId and tutorialStep come from preferences in
     * onCreate, and the sound ids come from onResume.
     */
    int userId, clickSoundId, closeSoundId, tutorialStep, tutorialCount = 0;
    public SoldierDatabase soldierDatabaseHelper; // 部隊DB
    public WeaponDatabase weaponDatabaseHelper; // 兵器DB

    /**
     * Does nothing when the map failed to initialize, so marker code can run even without a map.
     */
    private void addMarker(LatLng loc, int resId) {
        // アイコン付きマーカー
        if (googleMap != null) {
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(resId));
            options.position(loc);
            googleMap.addMarker(options);
        }
    }

    /**
     * Marker for the device's own position, always using the map icon rather than a point's icon.
     */
    private void addMarkerAtLocation(LatLng loc) {
        // アイコン付きマーカー
        if (googleMap == null) return;
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map));
        options.position(loc);
        googleMap.addMarker(options);
    }

    // 拠点選択時の処理(自勢力)
    public void onMyPointSelected(LatLng loc, MapPoint mapPoint) {
        // center is set before the dialog opens because the dialog and any later attack request
        // read it.
        center = loc;
        selectedPoint = mapPoint;
        showMyPointDialog();
    }

    // 拠点選択時の処理(敵勢力)
    public void onEnemyPointSelected(LatLng loc, MapPoint mapPoint) {
        center = loc;
        selectedPoint = mapPoint;
        showEnemyPointDialog();
    }

    /**
     * Clearing selectedPoint marks the tap as being on an unlisted cell; a later dispose request
     * posts center.
     */
    public void onFreeMapClick(LatLng loc) {
        center = loc;
        selectedPoint = null;
        // 拠点新規配置ダイアログを表示させる。
        showFreePointDialog();
    }

    // ロケーション開始処理
    void requestLocation() {
        // Returning here leaves locationManager null, and then the GPS and Wi-Fi buttons do
        // nothing either.
        if (googleMap == null) {
            return;
        }

        // 全てのロケーションをクリアしておく
        stopLocationUpdates();

        // ロケーション設定を行う
        // ロケーションを取得する方法を取得する
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            // 位置情報が取得できない場合は終了
            showToast("位置情報機能が使用できません");
            return;
        }

        // A provider set by a button wins. Otherwise network positioning is tried before GPS, and
        // if neither is enabled providerId stays empty.
        String providerId = "";
        if (provider.length() != 0) {
            providerId = provider;
        } else {
            // 有効な測位方法を選ぶ。
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // ネットワーク測位を使う
                providerId = LocationManager.NETWORK_PROVIDER;
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // GPSを使う
                providerId = LocationManager.GPS_PROVIDER;
            }
        }

        // With no usable provider, a dialog offers the settings or cancel, each handled by its own
        // listener class, and no updates are requested.
        if (providerId.length() == 0) {
            // どちらも無効なので設定の変更を促す
            new Builder(this)
                    .setTitle("端末設定を変更してください")
                    .setMessage("周辺偵察を行う場合は、次のように設定を変更してください\n\n"
                            + "● 位置情報の設定でGPSとワイヤレスネットワークをオンにする\n\n"
                            + "● Wi-Fiをオンにする")
                    .setPositiveButton("設定", new LocationSettingsListener(this))
                    .setNegativeButton("中止", new LocationSettingsCancelListener(this)).create()
                    .show();
            stopLocationUpdates();
            return;
        }
        locationListener = new AroundLocationListener(this);
        // Updates are requested at most once a minute with no distance threshold;
        // onLocationReceived removes them on the first fix it handles, so one fix is used per
        // request.
        locationManager.requestLocationUpdates(providerId, 60000L, 0.0f, locationListener);
        // This dialog stays up until onLocationReceived cancels it.
        progressDialog = new ProgressDialog(this, "通信中…");
        progressDialog.show();
    }

    // ロケーション終了処理
    void stopLocationUpdates() {
        // タイマーをクリアする。
        if (timer != null) {
            // Cancel and purge drop any scheduled tasks; nulling the field lets later calls skip
            // this block.
            timer.cancel();
            timer.purge();
            timer = null;
        }

        // ロケーション更新を終了する。
        if (locationManager != null) {
            // Removing and nulling the listener makes repeated calls harmless, which
            // requestLocation and onDestroy both rely on.
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
                locationListener = null;
            }
        }
    }

    void onLocationReceived(Location loc) {
        // Stopping updates first means only this fix is used. progressDialog must already exist,
        // which requestLocation guarantees by creating it after requesting updates.
        stopLocationUpdates();
        progressDialog.cancel();
        googleMap.clear();
        currentLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
        addMarkerAtLocation(currentLatLng);
        // Rounding snaps the camera and the search to the grid: 35.68149 becomes 35.681, and
        // 35.6815 becomes 35.682 with HALF_UP.
        center = roundLatLng(currentLatLng);
        moveCamera(center);
        searchArea();
    }

    private void setupActionBar() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.action_bar_around);
    }

    private void setupMap() {

        // GoogleMapのライブラリが存在しているか確認
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Each failed check returns early and leaves googleMap null; the null checks elsewhere
        // then skip map work, and the numbered toasts show which step failed.
        if (result != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(result, this, 0).show();
            showToast("必要なアプリがインストールされていない為、GoogleMapが表示できません");
            return;
        }

        // フラグメントマネージャーを取得
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            showToast("予期せぬエラーが発生しました。ERROR:504");
            return;
        }

        // マップ表示用のフラグメントを取得
        SupportMapFragment fragment = (SupportMapFragment) manager.findFragmentById(R.id.map);
        if (fragment == null) {
            showToast("予期せぬエラーが発生しました。ERROR:505");
            return;
        }

        // Map表示用のクラスへの参照を取得
        googleMap = fragment.getMap();
        if (googleMap == null) {
            showToast("予期せぬエラーが発生しました。ERROR:506");
            return;
        }

        // The built-in my-location layer is off because addMarkerAtLocation draws the position
        // marker itself.
        googleMap.setMyLocationEnabled(false);

        // Mapのイベントハンドラを設定
        googleMap.setOnMarkerClickListener(new AroundMapListener(this));

    }

    private void moveCamera(LatLng loc) {
        if (googleMap != null) {
            // Fixed view: zoom 17, north at the top, tilted 45 degrees.
            CameraPosition pos = new CameraPosition.Builder()
                    .target(new LatLng(loc.latitude, loc.longitude)) // 緯度経度を指定
                    .zoom(17.0f) // ズーム倍率
                    .bearing(0.0f) // 画面の上端が向く方位
                    .tilt(45.0f) // 視点
                    .build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
        }
    }

    /**
     * Unlike addMarker, this dereferences googleMap directly, so it must only run after setupMap
     * succeeded. clear removes everything, so the position marker and every cell are redrawn from
     * mapPoints.
     */
    final void refreshMap() {
        googleMap.clear();
        addMarkerAtLocation(currentLatLng);
        drawMapPoints();
    }

    private void drawMapPoints() {
        int count = mapPoints.size();
        for (int i = 0; i < count; i++) {
            // Owner id 0 means unowned, an owner equal to userId means the player's own cell, and
            // any other id means an enemy cell; every cell also gets its icon marker.
            if (mapPoints.get(i).getOwnerId() == 0) {
                drawNeutralPolygon(mapPoints.get(i).getLatLng());
            } else if (userId == mapPoints.get(i).getOwnerId()) {
                drawOwnPolygon(mapPoints.get(i).getLatLng());
            } else {
                drawEnemyPolygon(mapPoints.get(i).getLatLng());
            }
            addMarker(mapPoints.get(i).getLatLng(), mapPoints.get(i).getIconResId());
        }
    }

    private void drawNeutralPolygon(LatLng loc) {
        PolygonOptions rectOptions = new PolygonOptions();
        // A half-size of 0.0005 on each side gives a square 0.001 degrees wide, the same step as
        // the 3-decimal rounding, so neighbouring cells meet edge to edge: a cell at 35.681 spans
        // 35.6805 to 35.6815.
        rectOptions.addAll(createSquarePoints(new LatLng(loc.latitude, loc.longitude), 0.0005, 0.0005));
        rectOptions.strokeColor(Color.GRAY);
        rectOptions.strokeWidth(1.0f);
        googleMap.addPolygon(rectOptions);
    }

    private void drawOwnPolygon(LatLng loc) {
        PolygonOptions rectOptions = new PolygonOptions();
        rectOptions.addAll(createSquarePoints(new LatLng(loc.latitude, loc.longitude), 0.0005, 0.0005));
        // ARGB with alpha 0x44 (about 27 percent opacity): blue here, red for enemies, while
        // neutral cells get only an outline.
        rectOptions.fillColor(0x440000FF);
        rectOptions.strokeColor(Color.GRAY);
        rectOptions.strokeWidth(1.0f);
        googleMap.addPolygon(rectOptions);
    }

    private void drawEnemyPolygon(LatLng loc) {
        PolygonOptions rectOptions = new PolygonOptions();
        rectOptions.addAll(createSquarePoints(new LatLng(loc.latitude, loc.longitude), 0.0005, 0.0005));
        rectOptions.fillColor(0x44FF0000);
        rectOptions.strokeColor(Color.GRAY);
        rectOptions.strokeWidth(1.0f);
        googleMap.addPolygon(rectOptions);
    }

    /**
     * Returns five corners, starting at the south-west and going counterclockwise, with the last
     * repeating the first to close the ring. Note that the size arguments come in
     * longitude-then-latitude order.
     */
    private List createSquarePoints(LatLng loc, double sizeLon, double sizeLat) {
        return Arrays.asList(new LatLng[]{new LatLng(loc.latitude - sizeLat, loc.longitude - sizeLon),
                new LatLng(loc.latitude - sizeLat, loc.longitude + sizeLon), new LatLng(loc.latitude + sizeLat, loc.longitude + sizeLon),
                new LatLng(loc.latitude + sizeLat, loc.longitude - sizeLon), new LatLng(loc.latitude - sizeLat, loc.longitude - sizeLon)});
    }

    private void mergeMapPoints(List<MapPoint> data) {
        // count is taken before the loop, so entries appended during this call are not matched
        // against later entries of data; two equal entries in one batch are both added.
        int count = mapPoints.size();
        for (int i = 0; i < data.size(); i++) {
            boolean isAdd = true;
            for (int j = 0; j < count; j++) {
                // Matching uses exact double equality, so an incoming point replaces a cell only
                // when its coordinates equal it bit for bit, as rounded values from the same
                // decimal text do.
                if (data.get(i).getLatitude() == mapPoints.get(j).getLatitude()
                        && data.get(i).getLongitude() == mapPoints.get(j).getLongitude()) {
                    mapPoints.set(j, data.get(i));
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                mapPoints.add(data.get(i));
            }
        }
    }

    // 以下は補助クラスから非公開メソッドを呼び出すための中継
    static void accessMergeMapPoints(AroundActivity activity, List data) {
        activity.mergeMapPoints(data);
    }

    private void searchArea() {
        // Bounds of ±0.0015 around center: with center 35.681 the range is 35.6795 to 35.6825,
        // exactly the outer edges of the 3-by-3 block of cells around it.
        double minLatitude = center.latitude - 0.0015, maxLatitude = center.latitude + 0.0015;
        double minLongitude = center.longitude - 0.0015, maxLongitude = center.longitude + 0.0015;

        // This method only builds and sends the request; the response is handled by the callback
        // class.
        AroundSearchCallback callback = new AroundSearchCallback(this);
        HttpPostTask task = new HttpPostTask(this, "http://game-api.example/field_search/area", callback, true);
        task.addParam("latitude_min", String.valueOf(minLatitude));
        task.addParam("latitude_max", String.valueOf(maxLatitude));
        task.addParam("longitude_min", String.valueOf(minLongitude));
        task.addParam("longitude_max", String.valueOf(maxLongitude));
        task.execute();
    }

    /**
     * Builds (2*gridRange+1) squared cells around initialPoint, row by row; for example, gridRange
     * 1 gives 9 cells.
     */
    private List createGrid(LatLng initialPoint, double gridSize, int gridRange, List<MapPoint> territories) {
        List grids = new ArrayList();
        double baseLatitude = initialPoint.latitude;
        double baseLongitude = initialPoint.longitude;
        for (int i = -gridRange; i <= gridRange; i++) {
            for (int j = -gridRange; j <= gridRange; j++) {
                try {
                    // The sum of base and offset can carry a tiny binary error; rounding its
                    // decimal text HALF_UP at 3 places absorbs it, so the keys match those
                    // produced by roundLatLng.
                    BigDecimal currentLatitude = new BigDecimal(String.valueOf(baseLatitude + i * gridSize));
                    BigDecimal currentLongitude = new BigDecimal(String.valueOf(baseLongitude + j * gridSize));
                    MapPoint grid = new MapPoint("", currentLatitude.setScale(3, RoundingMode.HALF_UP).doubleValue(),
                            currentLongitude.setScale(3, RoundingMode.HALF_UP).doubleValue(), gridSize, userId);
                    grids.add(grid);
                } catch (JSONException e) {
                    // A cell whose constructor throws is skipped after the trace is printed, so
                    // the grid can come out smaller than expected.
                    e.printStackTrace();
                }
            }
        }

        // 既存の領地情報を上書きする。
        for (int i = 0; i < territories.size(); i++) {
            // A territory replaces only the first generated cell with equal coordinates; a
            // territory outside the grid is dropped from the result.
            for (int j = 0; j < grids.size(); j++) {
                if (territories.get(i).getLatitude() == ((MapPoint) grids.get(j)).getLatitude()
                        && territories.get(i).getLongitude() == ((MapPoint) grids.get(j)).getLongitude()) {
                    grids.set(j, territories.get(i));
                    break;
                }
            }
        }
        return grids;
    }

    static List accessCreateGrid(AroundActivity activity, LatLng initialPoint, double gridSize, int gridRange,
            List territories) {
        return activity.createGrid(initialPoint, gridSize, gridRange, territories);
    }

    // 領地数が上限に達した時のダイアログ
    private void showLimitDialog(int limit) {
        // The limit passed in is shown in the message; cancel, the title button and OK each have
        // their own listener.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("配置失敗");
        dialog.setMessage("領地数が上限に達しています。\n現バージョンの領地数上限は" + String.valueOf(limit) + "です。");
        dialog.setOnCancelListener(new LimitDialogCancelListener(this));
        dialog.setTitleButtonListener(new LimitDialogCloseListener(this, dialog));
        dialog.setFooterButton("OK", new LimitDialogOkListener(this, dialog));
        dialog.show();
    }

    static void accessShowLimitDialog(AroundActivity activity, int limit) {
        activity.showLimitDialog(limit);
    }

    // 戦闘結果ダイアログ(戦闘用BGMに切り替える)
    private void showBattleDialog(String response, String soldierId) throws JSONException {
        // While battleBgm is non-null, no new battle dialog opens; onPause stops, releases and
        // nulls it.
        if (battleBgm == null) {
            battleBgm = MediaPlayer.create(this, R.raw.bgm_battle);
            // The area music is only paused, not released, so the battle music plays alone.
            if (aroundBgm.isPlaying()) {
                aroundBgm.pause();
            }
            battleBgm.start();
            BattleDialog dialog = new BattleDialog(this);
            dialog.showBattleResult(response, soldierDatabase, weaponDatabase);
            dialog.setOnCancelListener(new BattleDialogCancelListener(this, dialog, soldierId));
            dialog.setTitleButtonListener(new BattleDialogCloseListener(this, dialog, soldierId));
            dialog.setOnShowListener(new BattleDialogShowListener(this, dialog));
            dialog.show();
        }
    }

    static void accessShowBattleDialog(AroundActivity activity, String response, String soldierId)
            throws JSONException {
        activity.showBattleDialog(response, soldierId);
    }

    // 獲得した部隊をデータベースから読み込んで一覧表示する
    private void showSoldierAcquiredDialog(String soldierId) {
        List list = new ArrayList();
        String[] columns = {"SOLDIER_ID", "NAME", "COUNT", "DETAILS", "STRENGTH", "DEFENSE"};
        String selection = "SOLDIER_ID = ?";
        // Only rows with the given id are read; each row becomes one list entry whose count is
        // fixed at "1".
        Cursor cursor = soldierDatabase.query("SOLDIER", columns, selection, new String[]{soldierId}, null, null,
                null);
        while (cursor.moveToNext()) {
            String soldierKey = cursor.getString(cursor.getColumnIndex("SOLDIER_ID"));
            // Integer.valueOf throws NumberFormatException if the stored id is not numeric.
            int soldierNo = Integer.valueOf(soldierKey);
            String name = cursor.getString(cursor.getColumnIndex("NAME"));
            String count = String.valueOf(1);
            String details = cursor.getString(cursor.getColumnIndex("DETAILS"));
            String strength = cursor.getString(cursor.getColumnIndex("STRENGTH"));
            String defense = cursor.getString(cursor.getColumnIndex("DEFENSE"));
            int iconResId;
            // Ids without a case of their own, such as 1 or 6, get the default icon, and some ids
            // share an icon.
            switch (soldierNo) {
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
                default:
                    iconResId = R.drawable.soldier_00_s;
                    break;
            }
            list.add(new SoldierInfo(soldierKey, name, details, strength, defense, count, iconResId));
        }
        cursor.close();
        SoldierListDialog dialog = new SoldierListDialog(this);
        dialog.setTitle("部隊獲得");
        // The same list goes to the item, cancel and close listeners, so they all see the entries
        // shown.
        dialog.showList(list, new SoldierListItemListener(this, list));
        dialog.setOnCancelListener(new SoldierAcquiredCancelListener(this, list));
        dialog.setTitleButtonListener(new SoldierAcquiredCloseListener(this, dialog, list));
        dialog.show();
    }

    static void accessShowSoldierAcquiredDialog(AroundActivity activity, String soldierId) {
        activity.showSoldierAcquiredDialog(soldierId);
    }

    private void showSoldierDetailsDialog(SoldierInfo info) {
        SoldierDetailsDialog dialog = new SoldierDetailsDialog(this);
        dialog.showSoldier(info);
        dialog.setOnCancelListener(new SoldierDetailsCancelListener(this));
        dialog.setTitleButtonListener(new SoldierDetailsCloseListener(this, dialog));
        dialog.show();
    }

    static void accessShowSoldierDetailsDialog(AroundActivity activity, SoldierInfo info) {
        activity.showSoldierDetailsDialog(info);
    }

    public void showMyPointDialog() {
        MyPointDialog dialog = new MyPointDialog(this);
        dialog.populateOwnPoint(selectedPoint, soldierDatabase, weaponDatabase);
        dialog.setOnCancelListener(new MyPointCancelListener(this));
        dialog.setTitleButtonListener(new MyPointCloseListener(this, dialog));
        // Five of the own-point actions are hidden, so this dialog opened from the map offers none
        // of them.
        dialog.hideMoveButton();
        dialog.hideSpyButton();
        dialog.hideWeaponButton();
        dialog.hideRecoveryButton();
        dialog.hideReleaseButton();
        dialog.show();
    }

    private void showEnemyPointDialog() {
        EnemyPointDialog dialog = new EnemyPointDialog(this);
        dialog.populate(selectedPoint, soldierDatabase);
        dialog.setOnCancelListener(new EnemyPointCancelListener(this));
        dialog.setTitleButtonListener(new EnemyPointCloseListener(this, dialog));
        dialog.setFooterButton("配置攻撃", new EnemyPointAttackListener(this, dialog));
        dialog.show();
    }

    /**
     * Reads selectedPoint and later center, both set by onEnemyPointSelected before the enemy
     * dialog opened.
     */
    final void showDeployAttackDialog() {
        DeployAttackDialog dialog = new DeployAttackDialog(this);
        dialog.populate(selectedPoint, soldierDatabase, weaponDatabase);
        dialog.setOnCancelListener(new DeployAttackCancelListener(this));
        dialog.setTitleButtonListener(new DeployAttackCloseListener(this, dialog));
        dialog.setFooterButtonListener(new DeployAttackSubmitListener(this, dialog));
        dialog.show();
    }

    private void showFreePointDialog() {
        FreePointDialog dialog = new FreePointDialog(this);
        dialog.populateSpinners(soldierDatabase, weaponDatabase);
        dialog.setOnCancelListener(new FreePointCancelListener(this));
        dialog.setTitleButtonListener(new FreePointCloseListener(this, dialog));
        dialog.setFooterButtonListener(new FreePointSubmitListener(this, dialog));
        dialog.show();
    }

    /**
     * Posts the selected cell, both user identifiers, the soldier key and three weapon keys; the
     * handler keeps the keys so it can act on the reply.
     */
    private void sendDisposeRequest(String soldierKey, String weapon1Key, String weapon2Key, String weapon3Key) {
        double latitude = center.latitude;
        double longitude = center.longitude;
        DisposeResponseHandler callback = new DisposeResponseHandler(this, soldierKey, weapon1Key, weapon2Key,
                weapon3Key);

        HttpPostTask task = new HttpPostTask(this, "http://game-api.example/field_soldier/dispose", callback, true);
        task.addParam("user_id", String.valueOf(userId));
        task.addParam("user_id2", userKey);
        task.addParam("latitude", String.valueOf(latitude));
        task.addParam("longitude", String.valueOf(longitude));
        task.addParam("soldier_id", soldierKey);
        task.addParam("weapon_id_01", weapon1Key);
        task.addParam("weapon_id_02", weapon2Key);
        task.addParam("weapon_id_03", weapon3Key);
        task.execute();
    }

    static void accessSendDisposeRequest(AroundActivity activity, String soldierKey, String weapon1Key,
            String weapon2Key, String weapon3Key) {
        activity.sendDisposeRequest(soldierKey, weapon1Key, weapon2Key, weapon3Key);
    }

    /**
     * Same parameters as the dispose request, but sent to the attack endpoint with its own
     * response handler.
     */
    final void sendAttackRequest(String soldierKey, String weapon1Key, String weapon2Key, String weapon3Key) {
        double latitude = center.latitude;
        double longitude = center.longitude;
        AttackDisposeResponseHandler callback = new AttackDisposeResponseHandler(this, soldierKey, weapon1Key, weapon2Key, weapon3Key);

        HttpPostTask task = new HttpPostTask(this, "http://game-api.example/battle/attack_dispose", callback, true);
        task.addParam("user_id", String.valueOf(userId));
        task.addParam("user_id2", userKey);
        task.addParam("latitude", String.valueOf(latitude));
        task.addParam("longitude", String.valueOf(longitude));
        task.addParam("soldier_id", soldierKey);
        task.addParam("weapon_id_01", weapon1Key);
        task.addParam("weapon_id_02", weapon2Key);
        task.addParam("weapon_id_03", weapon3Key);
        task.execute();
    }

    public void onButtonActionGps(View v) {
        playButtonSound();
        // If the location setup never ran, the button only plays its sound. A chosen provider
        // stays in provider for later requestLocation calls.
        if (locationManager != null) {

            // GPSが有効か調べる。
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                new Builder(this)
                        .setTitle("端末設定を変更してください")
                        .setMessage("GPSを使用して周辺偵察を行う場合は、次のように設定を変更してください\n\n"
                                + "● 位置情報の設定でGPSをオンにする\n\n")
                        .setPositiveButton("設定", new GpsSettingsListener(this))
                        .setNegativeButton("中止", new GpsSettingsCancelListener(this)).create()
                        .show();
            } else {
                provider = LocationManager.GPS_PROVIDER;
                requestLocation();
            }
        }
    }

    public void onButtonActionWifi(View v) {
        playButtonSound();
        if (locationManager != null) {

            // ネットワーク測位が有効か調べる。
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                new Builder(this)
                        .setTitle("端末設定を変更してください")
                        .setMessage("ワイヤレスネットワークを使用して周辺偵察を行う場合は、次のように設定を変更してください\n\n"
                                + "● 位置情報の設定でワイヤレスネットワークをオンにする\n\n"
                                + "● Wi-Fiをオンにする")
                        .setPositiveButton("設定", new WifiSettingsListener(this))
                        .setNegativeButton("中止", new WifiSettingsCancelListener(this)).create()
                        .show();
            } else {
                provider = LocationManager.NETWORK_PROVIDER;
                requestLocation();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title must be requested before setContentView, while setupActionBar sets its
        // layout afterwards.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_around);

        // 背景音楽の再生を行う
        aroundBgm = MediaPlayer.create(this, R.raw.bgm_around);
        aroundBgm.setLooping(true);
        aroundBgm.start();

        // データの復帰
        SharedPreferences data = getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
        // A missing UserId gives 0, the same value drawMapPoints treats as an unowned cell.
        userId = Integer.valueOf(data.getString("UserId", "0"));
        userKey = data.getString("UserId2", "0");
        tutorialStep = data.getInt("Tutorial", 0);

        // 各データベースに接続
        soldierDatabaseHelper = new SoldierDatabase(this);
        weaponDatabaseHelper = new WeaponDatabase(this);
        // The databases are opened before setupMap and requestLocation because the dialogs opened
        // from the map read them.
        soldierDatabase = soldierDatabaseHelper.getWritableDatabase();
        weaponDatabase = weaponDatabaseHelper.getWritableDatabase();

        // GoogleMapの設定
        setupActionBar();
        // requestLocation runs after setupMap because it returns at once while googleMap is null.
        setupMap();
        requestLocation();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 地図設定の保存
        if (googleMap != null) {
            // The camera target is stored as floats, so the saved latitude and longitude lose
            // precision.
            SharedPreferences data = getSharedPreferences("ZPRO_IF", Context.MODE_PRIVATE);
            Editor editor = data.edit();
            editor.putFloat("MapLat", (float) googleMap.getCameraPosition().target.latitude);
            editor.putFloat("MapLon", (float) googleMap.getCameraPosition().target.longitude);
            editor.putFloat("MapTilt", googleMap.getCameraPosition().tilt);
            editor.putFloat("MapZoom", googleMap.getCameraPosition().zoom);
            editor.commit();
        }

        // データベースを閉じ、BGMを停止
        soldierDatabaseHelper.close();
        weaponDatabaseHelper.close();
        // Besides removing the listener, this also cancels the timer if one was set.
        stopLocationUpdates();
        aroundBgm.stop();
        aroundBgm.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every onResume creates a new pool, so every pause releases the current one; battle music
        // is fully released, while area music is only paused.
        soundPool.release();
        if (battleBgm != null) {
            battleBgm.stop();
            battleBgm.release();
            battleBgm = null;
        }
        aroundBgm.pause();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();

        // Up to 5 simultaneous streams on the music stream; SoundPool loads asynchronously, so a
        // play right after resume may be silent until loading ends.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = soundPool.load(getApplicationContext(), R.raw.button, 1);
        closeSoundId = soundPool.load(getApplicationContext(), R.raw.close, 1);

        // seekTo(0) restarts the area music from the beginning on every resume, including the
        // first one after onCreate started it.
        aroundBgm.seekTo(0);
        aroundBgm.start();
    }

    final boolean isClickAllowed() {
        long currentClickTime = System.currentTimeMillis();
        // 1000 ms debounce: with the last click at 5000, a click at 5800 is refused and leaves
        // lastClickTime unchanged, and a click at 6000 is accepted.
        if ((currentClickTime - lastClickTime) < 1000) {
            return false;
        } else {
            lastClickTime = currentClickTime;
            return true;
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    static void accessShowToast(AroundActivity activity, String message) {
        activity.showToast(message);
    }

    final void playButtonSound() {
        soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    final void playCloseSound() {
        soundPool.play(closeSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /**
     * The parameter shadows the center field, and the field is left unchanged. Rounding goes
     * through the decimal text, so 139.7675 becomes 139.768 rather than being affected by binary
     * error.
     */
    final LatLng roundLatLng(LatLng center) {
        double latitude = center.latitude;
        double longitude = center.longitude;
        BigDecimal currentLatitude = new BigDecimal(String.valueOf(latitude));
        BigDecimal currentLongitude = new BigDecimal(String.valueOf(longitude));
        latitude = currentLatitude.setScale(3, RoundingMode.HALF_UP).doubleValue();
        longitude = currentLongitude.setScale(3, RoundingMode.HALF_UP).doubleValue();
        return new LatLng(latitude, longitude);
    }

    final void showDeployTutorial() {
        // tutorialCount is reset each time a tutorial opens, so its counting starts fresh for this
        // dialog.
        tutorialCount = 0;
        TutorialDialog dialog = new TutorialDialog(this);
        dialog.setTitle("部隊を配置せよ！！");
        dialog.setMessage("周辺偵察では、現在地の周辺に部隊を配置することができるぞ。");
        dialog.setFooterButtonText("はい");
        dialog.setFooterButtonListener(new DeployTutorialListener(this, dialog));
        // Not cancelable, so the footer button and its listener are the only way forward.
        dialog.setCancelable(false);
        dialog.show();
        dialog.playMessageAnimation();
    }

    final void showReturnTutorial() {
        tutorialCount = 0;
        TutorialDialog dialog = new TutorialDialog(this);
        dialog.setTitle("戻ってくれ！！");
        dialog.setMessage("部隊を配置できたようだな！");
        dialog.setFooterButtonText("はい");
        dialog.setFooterButtonListener(new ReturnTutorialListener(this, dialog));
        dialog.setCancelable(false);
        dialog.show();
        dialog.playMessageAnimation();
    }

}
