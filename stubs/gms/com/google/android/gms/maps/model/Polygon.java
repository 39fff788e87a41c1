// Stand-in for Google Play services: a polygon on the map, holding the options it was added with.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
	private final List<LatLng> points;
	private final int strokeColor;
	private final float strokeWidth;
	private final int fillColor;

	public Polygon(PolygonOptions options) {
		points = new ArrayList<LatLng>(options.points);
		strokeColor = options.strokeColor;
		strokeWidth = options.strokeWidth;
		fillColor = options.fillColor;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getFillColor() {
		return fillColor;
	}
}
