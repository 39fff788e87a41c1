// Stand-in for Google Play services: a latitude/longitude pair in degrees.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public class LatLng {
	public interface Reader {
		LatLng a(Parcel in);
	}

	// Reads what writeToParcel wrote.
	public static final Reader a = in -> new LatLng(in.readDouble(), in.readDouble());

	public final double latitude;
	public final double longitude;

	// Latitude is clamped to [-90, 90], longitude wrapped into [-180, 180).
	public LatLng(double latitude, double longitude) {
		this.latitude = Math.max(-90, Math.min(90, latitude));
		this.longitude = longitude < -180 || longitude >= 180 ? ((longitude + 180) % 360 + 360) % 360 - 180 : longitude;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeDouble(latitude);
		out.writeDouble(longitude);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
	}
}
