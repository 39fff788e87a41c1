// Stand-in for Google Play services: what a polygon is added with.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	int strokeColor = 0xFF000000;
	float strokeWidth = 10;
	int fillColor;

	// Adds the outline's points.
	public PolygonOptions addAll(Iterable<LatLng> points) {
		for (LatLng point : points) this.points.add(point);
		return this;
	}

	// Outline colour (ARGB).
	public PolygonOptions strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	// Outline width in pixels.
	public PolygonOptions strokeWidth(float width) {
		strokeWidth = width;
		return this;
	}

	// Fill colour (ARGB); none (transparent) unless set.
	public PolygonOptions fillColor(int color) {
		fillColor = color;
		return this;
	}
}
