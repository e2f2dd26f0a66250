/*
 * Forwards event logging, user-property and conditional-property calls to one oa.a_2 backend built
 * from u2_2.g(...).z(). getInstance creates the single instance under a class lock. When
 * firebaseApp.u() is true, it also subscribes to ec.b_2 events so that later events push their
 * flag to the backend's v. Writes first pass a_2 checks and are dropped without notice if any
 * check fails. Listener handlers live in a concurrent map, one per origin.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.u2_2;

import ec.f_2;

import ed.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import w9.p_2;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    private final oa.a_2 analytics;

    /**
     * Handlers created by registerListener, keyed by origin; a ConcurrentHashMap, so puts and
     * lookups need no outside lock.
     */
    final Map<String, Object> listeners;

    /**
     * volatile so that the unlocked null check in getInstance sees a fully built instance.
     */
    private static volatile AnalyticsConnector instance;

    private AnalyticsConnectorImpl(oa.a_2 appMeasurementSdk) {
        p_2.l(appMeasurementSdk);
        this.analytics = appMeasurementSdk;
        this.listeners = new ConcurrentHashMap<>();
    }

    public static AnalyticsConnector getInstance(f_2 firebaseApp, Context context, d_2 subscriber) {
        p_2.l(firebaseApp);
        p_2.l(context);
        p_2.l(subscriber);
        p_2.l(context.getApplicationContext());
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.u()) {
                        // Runnable::run runs the handler on the thread that delivers the event.
                        // The handler takes the class lock before passing the enabled flag to the
                        // backend.
                        subscriber.a(ec.b_2.class, Runnable::run, event -> {
                            boolean enabled = ((ec.b_2) event.a()).a;
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) p_2.l(instance)).analytics.v(enabled);
                            }
                        });
                        // Only on this branch does the bundle get the default-collection flag;
                        // otherwise an empty bundle goes to u2_2.g.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.t());
                    }
                    instance = new AnalyticsConnectorImpl(u2_2.g(context, null, null, null, bundle).z());
                }
            }
        }
        return instance;
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        // A null bundle becomes an empty one so that the checks and the backend always receive a
        // Bundle.
        if (bundle == null)
            bundle = new Bundle();

        // Three gates run in order: origin, then name with bundle, then all three together.
        // Failing any of them drops the event with no error. Only when all pass does a_2.d run and
        // the backend log the event.
        if (!com.google.firebase.analytics.connector.internal.a_2.j(origin)) {
            return;
        }

        if (!com.google.firebase.analytics.connector.internal.a_2.e(name, bundle)) {
            return;
        }

        if (!com.google.firebase.analytics.connector.internal.a_2.h(origin, name, bundle)) {
            return;
        }

        com.google.firebase.analytics.connector.internal.a_2.d(origin, name, bundle);
        analytics.n(origin, name, bundle);
    }

    @Override // AnalyticsConnector
    public int countUserProperties(final String origin) {
        return analytics.l(origin);
    }

    @Override // AnalyticsConnector
    public void clearConditionalUserProperty(String origin, String filter, Bundle clearedValues) {
        // A null filter clears at once without the e check; a non-null filter must pass e with
        // clearedValues, or nothing happens.
        if (filter == null || com.google.firebase.analytics.connector.internal.a_2.e(filter, clearedValues)) {
            analytics.b(origin, filter, clearedValues);
        }
    }

    @Override // AnalyticsConnector
    public void addConditionalProperty(ConditionalUserProperty property) {
        if (com.google.firebase.analytics.connector.internal.a_2.g(property)) {
            analytics.r(com.google.firebase.analytics.connector.internal.a_2.a(property));
        }
    }

    @Override // AnalyticsConnector
    public List<ConditionalUserProperty> getConditionalProperties(final String origin, String filter) {
        List<ConditionalUserProperty> conditionalUserPropertyList = new ArrayList<>();
        for (Bundle bundle : analytics.g(origin, filter)) {
            conditionalUserPropertyList.add(com.google.firebase.analytics.connector.internal.a_2.b(bundle));
        }
        return conditionalUserPropertyList;
    }

    @Override
    public Map<String, Object> fetchUserProperties(final boolean includeInternalProperties) {
        return analytics.m(null, null, includeInternalProperties);
    }

    @Override
    public Registration registerListener(final String origin, AnalyticsListener listener) {
        p_2.l(listener);
        // Returns null instead of a Registration in three cases: the origin fails j, the origin
        // already has a handler, or the origin is neither "fiam" nor "clx".
        if (!com.google.firebase.analytics.connector.internal.a_2.j(origin)) {
            return null;
        }

        if (hasListener(origin)) {
            return null;
        }

        oa.a_2 backend = this.analytics;
        Object handler = null;
        if ("fiam".equals(origin)) {
            handler = new com.google.firebase.analytics.connector.internal.d_2(backend, listener);
        } else if ("clx".equals(origin)) {
            handler = new com.google.firebase.analytics.connector.internal.f_2(backend, listener);
        }

        if (handler != null) {
            this.listeners.put(origin, handler);
            return new Registration() {
            };
        }
        return null;
    }

    private boolean hasListener(String s) {
        // An empty origin never counts as registered, even if the map holds that key.
        return !s.isEmpty() && this.listeners.containsKey(s) && this.listeners.get(s) != null;
    }
}
