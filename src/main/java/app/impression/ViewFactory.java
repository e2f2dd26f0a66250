/*
 * Singleton two-argument Kotlin function that builds a ViewHolder from an ImpressionDependency and
 * a container ViewGroup. It takes the UI handler, web view provider, view controller, event
 * tracker, URL opener and time source from the dependency. ImpressionFactoryHolder casts the
 * result to Provider.
 */
package app.impression;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewFactory extends Lambda implements Function2 {
    public static final ViewFactory INSTANCE = new ViewFactory();

    public ViewFactory() {
        super(2);
    }

    public final ViewHolder createView(ImpressionDependency impressionDependency, ViewGroup withContainer) {
        // Only the dependency is null-checked, so withContainer reaches ViewHolder as given, even
        // when it is null.
        Intrinsics.checkNotNullParameter(impressionDependency, "impressionDependency");
        return new ViewHolder(impressionDependency.getUiHandler(), impressionDependency.getWebViewProvider(), impressionDependency.getViewController(), withContainer, impressionDependency.getEventTracker(), impressionDependency.getUrlOpener(), impressionDependency.getTimeSource());
    }

    @Override
    public Object invoke(Object impressionDependency, Object withContainer) {
        return createView((ImpressionDependency) impressionDependency, (ViewGroup) withContainer);
    }
}
