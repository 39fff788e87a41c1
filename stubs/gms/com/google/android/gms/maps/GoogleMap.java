// Stand-in for Google Play services: a map that draws nothing and keeps what it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
	public interface OnMarkerClickListener {
		// Called with the clicked marker; true when the click was handled.
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polygon> polygons = new ArrayList<Polygon>();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
	private OnMarkerClickListener markerClickListener;
	private boolean myLocationEnabled;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(options);
		polygons.add(polygon);
		return polygon;
	}

	// Drops every marker and polygon.
	public void clear() {
		markers.clear();
		polygons.clear();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	// Moves the camera at once (nothing is drawn, so nothing to animate).
	public void moveCamera(CameraUpdate update) {
		camera = update.position;
	}

	// The built-in my-location layer on or off: the code shows its own location marker and turns it off.
	public void setMyLocationEnabled(boolean enabled) {
		// Only stores the flag: no location permission is checked, whereas Play services throws
		// SecurityException without one.
		myLocationEnabled = enabled;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	// For tests: what the map holds.
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	public List<Polygon> getPolygons() {
		return Collections.unmodifiableList(polygons);
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return markerClickListener;
	}
}
