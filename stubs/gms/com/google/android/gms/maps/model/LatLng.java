// Stand-in for Google Play services: a latitude/longitude pair in degrees.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the Play services class, this stub is not Parcelable, and its parcel holds just latitude
 * then longitude as two doubles.
 */
public class LatLng {
	// Reads what writeToParcel wrote.
	public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
		public LatLng createFromParcel(Parcel in) {
			return new LatLng(in.readDouble(), in.readDouble());
		}

		public LatLng[] newArray(int size) {
			return new LatLng[size];
		}
	};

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
