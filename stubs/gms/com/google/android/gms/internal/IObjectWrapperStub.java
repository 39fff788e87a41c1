// Stand-in for Google Play services: the binder side of IObjectWrapper, and the IObjectWrapper
// behind a binder.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class IObjectWrapperStub extends Binder implements IObjectWrapper {
	private static final String DESCRIPTOR = "com.google.android.gms.internal.IObjectWrapper";

	public IObjectWrapperStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public IBinder asBinder() {
		return this;
	}

	// In the same process the binder is the IObjectWrapperStub itself; otherwise an IObjectWrapper that
	// hands the binder back.
	public static IObjectWrapper asInterface(IBinder binder) {
		if (binder == null) return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		return local instanceof IObjectWrapper ? (IObjectWrapper) local : () -> binder;
	}
}
