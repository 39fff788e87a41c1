// Stand-in for Google Play services: the binder side of ck, and the ck behind a binder.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class cl extends Binder implements ck {
	private static final String DESCRIPTOR = "com.google.android.gms.internal.ck";

	public cl() {
		attachInterface(this, DESCRIPTOR);
	}

	public IBinder asBinder() {
		return this;
	}

	// In the same process the binder is the cl itself; otherwise a ck that hands the binder back.
	public static ck a(IBinder binder) {
		if (binder == null) return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		return local instanceof ck ? (ck) local : () -> binder;
	}
}
