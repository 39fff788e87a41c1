// Stand-in for Google Play services: an object handed across a binder (used by
// maps.internal.IProjectionDelegate and its stub and proxy).
package com.google.android.gms.internal;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
