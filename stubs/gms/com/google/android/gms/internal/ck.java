// Stand-in for Google Play services: an object handed across a binder (used by maps.a.p/q/r).
package com.google.android.gms.internal;

import android.os.IInterface;

public interface ck extends IInterface {
}
