// Stand-in for Google Play services: makes camera updates.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {
	public static CameraUpdate newCameraPosition(CameraPosition position) {
		// Works without MapsInitializer; Play services throws until the maps are initialised.
		return new CameraUpdate(position);
	}
}
