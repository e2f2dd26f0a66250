/*
 * Singleton one-argument Kotlin function that builds an ImpressionEvent from nine
 * ImpressionDependency getters: ad unit, click handler, ad type, event tracker, URL opener, UI
 * handler, view controller, media type and measurement. ImpressionFactoryHolder invokes it for
 * each Impression and casts the result to Mapper.
 */
package app.impression;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventMapper extends Lambda implements Function1 {
    public static final EventMapper INSTANCE = new EventMapper();

    public EventMapper() {
        super(1);
    }

    public final ImpressionEvent toEvent(ImpressionDependency impressionDependency) {
        Intrinsics.checkNotNullParameter(impressionDependency, "impressionDependency");
        return new ImpressionEvent(impressionDependency.getAdUnit(), impressionDependency.getClickHandler(), impressionDependency.getAdType(), impressionDependency.getEventTracker(), impressionDependency.getUrlOpener(), impressionDependency.getUiHandler(), impressionDependency.getViewController(), impressionDependency.getMediaType(), impressionDependency.getMeasurement());
    }

    @Override
    public Object invoke(Object impressionDependency) {
        // The cast throws ClassCastException for any argument that is not an ImpressionDependency.
        // A null passes the cast and is then rejected by the null check in toEvent.
        return toEvent((ImpressionDependency) impressionDependency);
    }
}
