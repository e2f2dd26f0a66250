/*
 * Implements ImpressionSource by handing out a two-argument factory that turns an
 * ImpressionDependency and a container ViewGroup into an Impression. The factory passes the same
 * dependency to the four singleton mappers. StateMapper, EventMapper and GeometryMapper take only
 * the dependency, while ViewFactory also takes the container. Their results are cast to Resolver,
 * Mapper, Binder and Provider.
 */
package app.impression;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImpressionFactoryHolder implements ImpressionSource {
    /**
     * This field is initialized before the constructor assigns the mappers. That order is harmless
     * because the inner factory reads the mapper fields only when it is invoked, after
     * construction.
     */
    private final Function2 sessionFactory = new ImpressionFactory();
    private final Function1 stateMapper;
    private final Function1 geometryMapper;
    private final Function1 eventMapper;
    private final Function2 viewFactory;

    public ImpressionFactoryHolder() {
        stateMapper = StateMapper.INSTANCE;
        geometryMapper = GeometryMapper.INSTANCE;
        eventMapper = EventMapper.INSTANCE;
        viewFactory = ViewFactory.INSTANCE;
    }

    @Override
    public Function2 getSessionFactory() {
        return sessionFactory;
    }

    private final class ImpressionFactory extends Lambda implements Function2 {
        ImpressionFactory() {
            super(2);
        }

        public final Impression createImpression(ImpressionDependency impressionDependency, ViewGroup withContainer) {
            Intrinsics.checkNotNullParameter(impressionDependency, "impressionDependency");
            return new Impression(impressionDependency, (Resolver) stateMapper.invoke(impressionDependency), (Mapper) eventMapper.invoke(impressionDependency), (Binder) geometryMapper.invoke(impressionDependency), (Provider) viewFactory.invoke(impressionDependency, withContainer));
        }

        @Override
        public Object invoke(Object impressionDependency, Object withContainer) {
            return createImpression((ImpressionDependency) impressionDependency, (ViewGroup) withContainer);
        }
    }
}
