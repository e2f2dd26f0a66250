/*
 * IInterface base holding a binder and its descriptor string; asBinder returns the stored binder
 * unchanged.
 */
package auth;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteBinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteBinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
