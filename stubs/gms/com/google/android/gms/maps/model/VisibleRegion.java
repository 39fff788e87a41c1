// Stand-in for Google Play services: the four corners of the part of the map on screen.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public class VisibleRegion {
	public interface Reader {
		VisibleRegion a(Parcel in);
	}

	// Reads what writeToParcel wrote.
	public static final Reader a = in -> new VisibleRegion(LatLng.a.a(in), LatLng.a.a(in), LatLng.a.a(in), LatLng.a.a(in));

	public final LatLng nearLeft;
	public final LatLng nearRight;
	public final LatLng farLeft;
	public final LatLng farRight;

	public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight) {
		this.nearLeft = nearLeft;
		this.nearRight = nearRight;
		this.farLeft = farLeft;
		this.farRight = farRight;
	}

	public void writeToParcel(Parcel out, int flags) {
		nearLeft.writeToParcel(out, flags);
		nearRight.writeToParcel(out, flags);
		farLeft.writeToParcel(out, flags);
		farRight.writeToParcel(out, flags);
	}
}
