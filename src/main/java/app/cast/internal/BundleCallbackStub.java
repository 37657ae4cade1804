/*
 * Binder stub that decodes incoming transactions for BundleCallback and routes code 1 to
 * onBundleReceived, so a subclass only has to supply that method.
 */
package app.cast.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.controls.p0_2;

public abstract class BundleCallbackStub extends m9.z_2 implements BundleCallback {
    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override // m9.z_2
    public final boolean K0(int i, Parcel parcel, Parcel reply) throws RemoteException {
        // Only code 1 carries a Bundle; any other code makes K0 return false without reading the
        // parcel.
        if (i == 1) {
            Bundle bundle = (Bundle) p0_2.a(parcel, Bundle.CREATOR);
            p0_2.b(parcel);
            onBundleReceived(bundle);
        } else {
            return false;
        }
        return true;
    }
}
