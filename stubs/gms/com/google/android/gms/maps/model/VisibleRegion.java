// Stand-in for Google Play services: the four corners of the part of the map on screen.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike Play services, this stub lacks latLngBounds, is not Parcelable, and parcels just four
 * corners of two doubles each.
 */
public class VisibleRegion {
	// Reads what writeToParcel wrote.
	public static final Parcelable.Creator<VisibleRegion> CREATOR = new Parcelable.Creator<VisibleRegion>() {
		public VisibleRegion createFromParcel(Parcel in) {
			return new VisibleRegion(LatLng.CREATOR.createFromParcel(in), LatLng.CREATOR.createFromParcel(in),
					LatLng.CREATOR.createFromParcel(in), LatLng.CREATOR.createFromParcel(in));
		}

		public VisibleRegion[] newArray(int size) {
			return new VisibleRegion[size];
		}
	};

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
