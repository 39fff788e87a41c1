package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ck;
import com.google.android.gms.internal.cl;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

class r implements p{
	private IBinder a;

	r( IBinder binder ){
		a = binder;
	}

	public IBinder asBinder(){
		return a;
	}

	public ck a( LatLng latlng ) throws RemoteException{
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try{
			parcel.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
			if(latlng != null){
				parcel.writeInt(1);
				latlng.writeToParcel(parcel, 0);
			} else{
				parcel.writeInt(0);
			}
			a.transact(2, parcel, parcel1, 0);
			parcel1.readException();
			ck objectwrapper = cl.a(parcel1.readStrongBinder());
			return objectwrapper;
		} finally{
			parcel1.recycle();
			parcel.recycle();
		}
	}

	public LatLng a( ck objectwrapper ) throws RemoteException{
		LatLng latlng = null;
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try{
			parcel.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
			parcel.writeStrongBinder(objectwrapper != null ? objectwrapper.asBinder() : null);
			a.transact(1, parcel, parcel1, 0);
			parcel1.readException();
			if(parcel1.readInt() != 0)
				latlng = LatLng.a.a(parcel1);
			LatLng latlng1 = latlng;
			return latlng1;
		} finally{
			parcel1.recycle();
			parcel.recycle();
		}
	}

	public VisibleRegion a() throws RemoteException{
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try{
			parcel.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
			a.transact(3, parcel, parcel1, 0);
			parcel1.readException();
			VisibleRegion visibleregion;
			if(parcel1.readInt() != 0)
				visibleregion = VisibleRegion.a.a(parcel1);
			else
				visibleregion = null;
			return visibleregion;
		} finally{
			parcel1.recycle();
			parcel.recycle();
		}
	}
}
