/*
 * Singleton one-argument Kotlin function that builds a Geometry from the ad unit, ad type,
 * impression counter and event tracker of an ImpressionDependency. ImpressionFactoryHolder invokes
 * it for each Impression and casts the result to Binder.
 */
package app.impression;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GeometryMapper extends Lambda implements Function1 {
    public static final GeometryMapper INSTANCE = new GeometryMapper();

    public GeometryMapper() {
        super(1);
    }

    public final Geometry toGeometry(ImpressionDependency impressionDependency) {
        Intrinsics.checkNotNullParameter(impressionDependency, "impressionDependency");
        return new Geometry(impressionDependency.getAdUnit(), impressionDependency.getAdType(), impressionDependency.getImpressionCounter(), impressionDependency.getEventTracker());
    }

    @Override
    public Object invoke(Object impressionDependency) {
        // The cast makes a wrongly typed argument fail here with ClassCastException.
        return toGeometry((ImpressionDependency) impressionDependency);
    }
}
