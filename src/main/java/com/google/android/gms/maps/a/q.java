package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ck;
import com.google.android.gms.internal.cl;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public abstract class q extends Binder implements p{
	public static p a( IBinder binder ){
		if( binder == null )
			return null;
		IInterface localInterface = binder.queryLocalInterface( "com.google.android.gms.maps.internal.IProjectionDelegate" );
		if( localInterface != null && localInterface instanceof p )
			return (p)localInterface;
		return new r( binder );
	}

	public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException{
		switch( code ){
		case 1:{
				data.enforceInterface( "com.google.android.gms.maps.internal.IProjectionDelegate" );
				ck item = cl.a(data.readStrongBinder());
				LatLng latLng = a( item );
				reply.writeNoException();
				if( latLng != null ){
					reply.writeInt(1);
					latLng.writeToParcel( reply, 1 );
				} else{
					reply.writeInt(0);
				}
				return true;
			}
		case 2:{
				data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
				LatLng latLng;
				if(data.readInt() != 0)
					latLng = LatLng.a.a(data);
				else
					latLng = null;
				ck objectwrapper = a(latLng);
				reply.writeNoException();
				reply.writeStrongBinder(objectwrapper != null ? objectwrapper.asBinder() : null);
				return true;
			}
		case 3:{
				data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
				VisibleRegion visibleregion = a();
				reply.writeNoException();
				if(visibleregion != null){
					reply.writeInt(1);
					visibleregion.writeToParcel(reply, 1);
				} else{
					reply.writeInt(0);
				}
				return true;
			}
		case 1598968902:{
				reply.writeString("com.google.android.gms.maps.internal.IProjectionDelegate");
				return true;
			}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
