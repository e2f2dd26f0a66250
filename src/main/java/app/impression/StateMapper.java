/*
 * Singleton one-argument Kotlin function that builds a ViewState from nine ImpressionDependency
 * values: ad unit, renderer, location, cache, downloader, request, time source, media type and
 * event tracker. ImpressionFactoryHolder casts the result to Resolver for each Impression.
 */
package app.impression;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StateMapper extends Lambda implements Function1 {
    public static final StateMapper INSTANCE = new StateMapper();

    public StateMapper() {
        super(1);
    }

    public final ViewState toViewState(ImpressionDependency impressionDependency) {
        Intrinsics.checkNotNullParameter(impressionDependency, "impressionDependency");
        return new ViewState(impressionDependency.getAdUnit(), impressionDependency.getRenderer(), impressionDependency.getLocation(), impressionDependency.getCache(), impressionDependency.getDownloader(), impressionDependency.getRequest(), impressionDependency.getTimeSource(), impressionDependency.getMediaType(), impressionDependency.getEventTracker());
    }

    @Override
    public Object invoke(Object impressionDependency) {
        // The cast makes any argument that is not an ImpressionDependency fail with
        // ClassCastException before toViewState runs.
        return toViewState((ImpressionDependency) impressionDependency);
    }
}
