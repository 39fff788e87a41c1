/*
 * Client side of a Binder interface for map projection. Each method writes the interface token and
 * its arguments into a pooled Parcel, sends it with transact under a fixed code (1 from screen, 2
 * to screen, 3 visible region), and calls readException so a remote exception is rethrown here
 * before the reply is read. Both parcels are recycled in a finally block, so they return to the
 * pool even when transact or readException throws.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.IObjectWrapper;
import com.google.android.gms.internal.IObjectWrapperStub;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

class IProjectionDelegateProxy implements IProjectionDelegate{
	/**
	 * The remote Binder that every call goes through; asBinder returns this same object.
	 */
	private IBinder remote;

	IProjectionDelegateProxy( IBinder binder ){
		remote = binder;
	}

	public IBinder asBinder(){
		return remote;
	}

	public IObjectWrapper toScreenLocation( LatLng latlng ) throws RemoteException{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try{
			data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
			// A presence flag comes before the value: 1 followed by the parcelled LatLng, or only
			// 0 for null. The receiving side has to read them in the same order.
			if(latlng != null){
				data.writeInt(1);
				latlng.writeToParcel(data, 0);
			} else{
				data.writeInt(0);
			}
			remote.transact(2, data, reply, 0);
			reply.readException();
			return IObjectWrapperStub.asInterface(reply.readStrongBinder());
		} finally{
			reply.recycle();
			data.recycle();
		}
	}

	public LatLng fromScreenLocation( IObjectWrapper objectwrapper ) throws RemoteException{
		LatLng latlng = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try{
			data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
			// A null wrapper is still written, as a null binder, so the parcel layout does not
			// change.
			data.writeStrongBinder(objectwrapper != null ? objectwrapper.asBinder() : null);
			remote.transact(1, data, reply, 0);
			reply.readException();
			// The reply holds a 0 or 1 flag before the LatLng; 0 makes the method return null.
			if(reply.readInt() != 0)
				latlng = LatLng.CREATOR.createFromParcel(reply);
			return latlng;
		} finally{
			reply.recycle();
			data.recycle();
		}
	}

	public VisibleRegion getVisibleRegion() throws RemoteException{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try{
			data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
			remote.transact(3, data, reply, 0);
			reply.readException();
			VisibleRegion visibleregion;
			if(reply.readInt() != 0)
				visibleregion = VisibleRegion.CREATOR.createFromParcel(reply);
			else
				visibleregion = null;
			return visibleregion;
		} finally{
			reply.recycle();
			data.recycle();
		}
	}
}
