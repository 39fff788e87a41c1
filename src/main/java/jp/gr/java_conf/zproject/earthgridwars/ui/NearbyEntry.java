/*
 * Immutable row of the territory list. TeamListItemClickListener reads latLng to move the camera;
 * strength and defense are kept as display strings and imageResId as a resource id.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import com.google.android.gms.maps.model.LatLng;

/**
 * 自領地一覧の1行です。
 */
public class NearbyEntry {
	public final String address;
	public final int imageResId;
	public final String strength;
	public final String defense;
	public final LatLng latLng;

	public NearbyEntry(String address, int imageResId, String strength, String defense, LatLng latLng) {
		this.address = address;
		this.imageResId = imageResId;
		this.strength = strength;
		this.defense = defense;
		this.latLng = latLng;
	}
}
