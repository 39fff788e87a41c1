/*
 * Binder-side entry point for a map projection interface. asInterface turns an IBinder into an
 * IProjectionDelegate, returning a same-process implementation directly or wrapping a remote one
 * in IProjectionDelegateProxy. onTransact unpacks each incoming call, runs the abstract method a
 * subclass supplies and writes the result back. A nullable parcelable travels as an int flag (1
 * present, 0 absent) and, when present, the object after it.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.internal.IObjectWrapper;
import com.google.android.gms.internal.IObjectWrapperStub;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public abstract class IProjectionDelegateStub extends Binder implements IProjectionDelegate{
	public static IProjectionDelegate asInterface( IBinder binder ){
		if( binder == null )
			return null;
		IInterface localInterface = binder.queryLocalInterface( "com.google.android.gms.maps.internal.IProjectionDelegate" );
		// queryLocalInterface returns an object only when the implementation was attached in this
		// process, so the call skips parceling.
		if( localInterface != null && localInterface instanceof IProjectionDelegate )
			return (IProjectionDelegate)localInterface;
		return new IProjectionDelegateProxy( binder );
	}

	public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException{
		switch( code ){
		case 1:{
				// enforceInterface rejects a parcel whose interface token differs from this
				// descriptor before any argument is read.
				data.enforceInterface( "com.google.android.gms.maps.internal.IProjectionDelegate" );
				IObjectWrapper item = IObjectWrapperStub.asInterface(data.readStrongBinder());
				LatLng latLng = fromScreenLocation( item );
				reply.writeNoException();
				if( latLng != null ){
					reply.writeInt(1);
					latLng.writeToParcel( reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE );
				} else{
					reply.writeInt(0);
				}
				return true;
			}
		case 2:{
				data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
				LatLng latLng;
				// A nonzero flag means the caller wrote a LatLng after it, the same layout used
				// for replies.
				if(data.readInt() != 0)
					latLng = LatLng.CREATOR.createFromParcel(data);
				else
					latLng = null;
				IObjectWrapper objectwrapper = toScreenLocation(latLng);
				reply.writeNoException();
				// A null result goes out as a null binder, so the caller gets null back.
				reply.writeStrongBinder(objectwrapper != null ? objectwrapper.asBinder() : null);
				return true;
			}
		case 3:{
				data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
				VisibleRegion visibleregion = getVisibleRegion();
				reply.writeNoException();
				if(visibleregion != null){
					reply.writeInt(1);
					visibleregion.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else{
					reply.writeInt(0);
				}
				return true;
			}
		// Answers the framework's descriptor query with the interface name.
		case IBinder.INTERFACE_TRANSACTION:{
				reply.writeString("com.google.android.gms.maps.internal.IProjectionDelegate");
				return true;
			}
		}
		// Codes not handled above go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
