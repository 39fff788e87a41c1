// Stand-in for Google Play services: the projection interface that IProjectionDelegateStub (binder) and
// IProjectionDelegateProxy (proxy) carry.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public interface IProjectionDelegate extends IInterface {
	// Screen location (wrapped) of a map position.
	IObjectWrapper toScreenLocation(LatLng latLng) throws RemoteException;

	// Map position of a screen location (wrapped).
	LatLng fromScreenLocation(IObjectWrapper location) throws RemoteException;

	VisibleRegion getVisibleRegion() throws RemoteException;
}
