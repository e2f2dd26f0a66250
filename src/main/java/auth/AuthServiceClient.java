/*
 * g_2 subclass for a remote IAuthService. It supplies the service descriptor and start-action
 * strings, passes the options' bundle as extras, and wraps the IBinder it receives. Null options
 * give an empty Bundle.
 */
package auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import v9.h_2;

import w9.g_2;

public final class AuthServiceClient extends g_2 {
    private final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, w9.d_2 clientSettings, n9.c_2 options, v9.c_2 connectionCallbacks, h_2 failedListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks, failedListener);
        this.extras = options == null ? new Bundle() : options.a();
    }

    @Override
    protected final Bundle A() {
        return this.extras;
    }

    @Override
    protected final String E() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final String F() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final boolean S() {
        return true;
    }

    @Override
    public final int k() {
        return 12451000;
    }

    @Override
    public final boolean n() {
        w9.d_2 clientSettings = j0();
        // True only when clientSettings.b() is non-empty and e(n9.b_2.a) is non-empty; "^ true"
        // negates the isEmpty result.
        return TextUtils.isEmpty(clientSettings.b()) ^ true ? !clientSettings.e(n9.b_2.a).isEmpty() : false;
    }

    @Override
    protected final IInterface s(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        // If the binder's local interface is already an AuthService, that object is returned
        // directly; otherwise a new AuthService wraps the binder. A null binder gives null.
        return queryLocalInterface instanceof AuthService ? (AuthService) queryLocalInterface : new AuthService(iBinder);
    }
}
