// Stand-in for Google Play services: the projection interface that q (binder) and r (proxy) carry.
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ck;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public interface p extends IInterface {
	// Screen location (wrapped) of a map position.
	ck a(LatLng latLng) throws RemoteException;

	// Map position of a screen location (wrapped).
	LatLng a(ck location) throws RemoteException;

	VisibleRegion a() throws RemoteException;
}
