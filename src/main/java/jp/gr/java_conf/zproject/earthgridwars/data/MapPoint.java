/*
 * Holds one map grid cell, parsed from a JSON object with short keys, or filled with defaults when
 * the JSON string is empty. Once the fields are set, the constructor picks a marker drawable by
 * comparing the owner with the viewing user and by superiority id. It then builds a LatLng and a
 * square box of side gridSpan centred on the cell. Values are only read afterwards, through
 * getters.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import com.google.android.gms.maps.model.LatLng;

import jp.gr.java_conf.zproject.earthgridwars.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MapPoint {
	private int ownerId;
	private String userName;
	private String userRank;
	private int superiorityId;
	private int superiorityStrength;
	private int superiorityDefense;
	private int superiorityMobility;
	private String beginDate;
	private String endDate;
	private int weapon1Id;
	private int weapon2Id;
	private int weapon3Id;
	private LatLng latLng;
	private double latMin;
	private double latMax;
	private double lonMin;
	private double lonMax;
	private double latitude = 0.0;
	private double longitude = 0.0;
	private int battleCount;
	private int iconResId;
	/**
	 * latPoint and lonPoint are used only when json is empty; otherwise the coordinates come from
	 * the lat and lon keys. userId is the viewer, compared with the owner to choose the icon.
	 */
	public MapPoint(String json, double latPoint, double lonPoint, double gridSpan, int userId) throws JSONException {
		if (json.length() != 0) {
			JSONObject jsonObject = new JSONObject(json);
			// optInt and optString never throw for a missing key: an absent integer becomes 0 and
			// an absent string becomes empty.
			ownerId = jsonObject.optInt("ui");
			userName = jsonObject.optString("un");
			userRank = jsonObject.optString("ur");
			superiorityId = jsonObject.optInt("si");
			superiorityStrength = jsonObject.optInt("ss");
			superiorityDefense = jsonObject.optInt("sd");
			superiorityMobility = jsonObject.optInt("sm");
			beginDate = jsonObject.optString("db");
			endDate = jsonObject.optString("dm");
			weapon1Id = jsonObject.optInt("w1");
			weapon2Id = jsonObject.optInt("w2");
			weapon3Id = jsonObject.optInt("w3");
			// lat and lon arrive as strings. If either is absent, optString yields an empty string
			// and Double.valueOf throws NumberFormatException.
			latitude = Double.valueOf(jsonObject.optString("lat"));
			longitude = Double.valueOf(jsonObject.optString("lon"));
			battleCount = jsonObject.optInt("bc");
		}
		else {
			// フィールド項目が登録されていない場合は既定値を入れる
			ownerId = 0;
			userName = "";
			userRank = "";
			superiorityId = 0;
			superiorityStrength = 0;
			superiorityDefense = 0;
			superiorityMobility = 0;
			beginDate = "0000-00-00 00:00:00";
			endDate = "0000-00-00 00:00:00";
			weapon1Id = 0;
			weapon2Id = 0;
			weapon3Id = 0;
			latitude = latPoint;
			longitude = lonPoint;
			battleCount = 0;
		}
		// Must follow both branches, because selectIcon reads ownerId and superiorityId.
		selectIcon(userId);
		latLng = new LatLng(latitude, longitude);
		// Example: latitude 35.0 with gridSpan 0.01 gives latMin 34.995 and latMax 35.005. The
		// longitude bounds follow the same rule.
		latMin = latitude - gridSpan / 2;	// 緯度　南
		latMax = latitude + gridSpan / 2;	// 緯度　北
		lonMin = longitude - gridSpan / 2;	// 経度　西
		lonMax = longitude + gridSpan / 2;	// 経度　東
	}
	/**
	 * Picks one of three marker families: cells owned by userId, cells owned by another user, and
	 * unowned cells. In the first two, ids 2 to 5 and 15 to 19 each have their own icon, and ids 7
	 * to 14 share four icons in pairs. Any other id, such as 0, 1 or 6, gets the 00 icon.
	 */
	private void selectIcon(int userId) {
		// This is tested before the zero check, so when userId is 0 an unowned cell gets the
		// own-user set rather than pin_f_n.
		if (ownerId == userId) {
			switch (superiorityId) {
			case 2:		iconResId = R.drawable.pin_m_n_01;	break;
			case 3:		iconResId = R.drawable.pin_m_n_02;	break;
			case 4:		iconResId = R.drawable.pin_m_n_03;	break;
			case 5:		iconResId = R.drawable.pin_m_n_04;	break;
			case 7:		iconResId = R.drawable.pin_m_s_01;	break;
			case 8:		iconResId = R.drawable.pin_m_s_01;	break;
			case 9:		iconResId = R.drawable.pin_m_s_02;	break;
			case 10:	iconResId = R.drawable.pin_m_s_02;	break;
			case 11:	iconResId = R.drawable.pin_m_s_03;	break;
			case 12:	iconResId = R.drawable.pin_m_s_03;	break;
			case 13:	iconResId = R.drawable.pin_m_s_04;	break;
			case 14:	iconResId = R.drawable.pin_m_s_04;	break;
			case 15:	iconResId = R.drawable.pin_m_n_05;	break;
			case 16:	iconResId = R.drawable.pin_m_n_06;	break;
			case 17:	iconResId = R.drawable.pin_m_n_07;	break;
			case 18:	iconResId = R.drawable.pin_m_n_08;	break;
			case 19:	iconResId = R.drawable.pin_m_n_09;	break;
			default:	iconResId = R.drawable.pin_m_n_00;	break;
			}
		}
		else if(ownerId != 0) {
			switch (superiorityId) {
			case 2:		iconResId = R.drawable.pin_e_n_01;	break;
			case 3:		iconResId = R.drawable.pin_e_n_02;	break;
			case 4:		iconResId = R.drawable.pin_e_n_03;	break;
			case 5:		iconResId = R.drawable.pin_e_n_04;	break;
			case 7:		iconResId = R.drawable.pin_e_s_01;	break;
			case 8:		iconResId = R.drawable.pin_e_s_01;	break;
			case 9:		iconResId = R.drawable.pin_e_s_02;	break;
			case 10:	iconResId = R.drawable.pin_e_s_02;	break;
			case 11:	iconResId = R.drawable.pin_e_s_03;	break;
			case 12:	iconResId = R.drawable.pin_e_s_03;	break;
			case 13:	iconResId = R.drawable.pin_e_s_04;	break;
			case 14:	iconResId = R.drawable.pin_e_s_04;	break;
			case 15:	iconResId = R.drawable.pin_e_n_05;	break;
			case 16:	iconResId = R.drawable.pin_e_n_06;	break;
			case 17:	iconResId = R.drawable.pin_e_n_07;	break;
			case 18:	iconResId = R.drawable.pin_e_n_08;	break;
			case 19:	iconResId = R.drawable.pin_e_n_09;	break;
			default:	iconResId = R.drawable.pin_e_n_00;	break;
			}
		}
		else{
			// Only ownerId 0 with a non-zero userId reaches here; superiorityId is ignored.
			iconResId = R.drawable.pin_f_n;
		}
	}
	public int getOwnerId() {return ownerId;}
	public String getUserName() {return userName;}
	public String getUserRank() {return userRank;}
	public int getSuperiorityId() {return superiorityId;}
	public int getSuperiorityStrength() {return superiorityStrength;}
	public int getSuperiorityDefense() {return superiorityDefense;}
	public int getSuperiorityMobility() {return superiorityMobility;}
	public String getBeginDate() {return beginDate;}
	public String getEndDate() {return endDate;}
	public int getWeapon1Id() {return weapon1Id;}
	public int getWeapon2Id() {return weapon2Id;}
	public int getWeapon3Id() {return weapon3Id;}
	public LatLng getLatLng() {return latLng;}
	public double getLatitude() {return latitude;}
	public double getLongitude() {return longitude;}
	public int getBattleCount() {return battleCount;}
	public int getIconResId() {return iconResId;}
}
