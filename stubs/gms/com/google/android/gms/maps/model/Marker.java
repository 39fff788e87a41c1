// Stand-in for Google Play services: a marker on the map, holding the options it was added with.
package com.google.android.gms.maps.model;

public class Marker {
	private final LatLng position;
	private final BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		position = options.position;
		icon = options.icon;
	}

	// The marker's position.
	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
