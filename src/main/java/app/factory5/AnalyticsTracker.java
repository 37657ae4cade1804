package app.factory5;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Provider;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import lookup.ControllerLookup;

import app.component2.Component;
import app.component2.ComponentProvider;
import app.features.ConfigurableFeature;

/**
 * The register of the app's controllers: the component hands it its controllers and configurable
 * features, and the controller providers look each one up by its class. The sets are read at
 * lookup, not when the tracker is built.
 */
public final class AnalyticsTracker implements ControllerLookup, ComponentProvider {
    private final Provider<? extends Collection<?>> controllers;
    private final Provider<? extends Collection<?>> features;

    public AnalyticsTracker(Provider<? extends Collection<?>> controllers, Provider<? extends Collection<?>> features) {
        this.controllers = controllers;
        this.features = features;
    }

    /** A register holding the one controller given. */
    public AnalyticsTracker(Object controller) {
        this(() -> Collections.singleton(controller), Collections::emptySet);
    }

    /**
     * Returns the registered controller (or feature) that is an instance of type.
     *
     * @throws IllegalStateException when none is registered
     */
    public <T> T getController(KClass<T> type) {
        T controller = findController(type);
        if (controller == null) {
            throw new IllegalStateException("No controller registered for " + JvmClassMappingKt.getJavaClass(type).getName());
        }
        return controller;
    }

    /** The same lookup for an optional controller: null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T> T findController(KClass<T> type) {
        Class<T> javaClass = JvmClassMappingKt.getJavaClass(type);
        for (Object controller : controllers.get()) {
            if (javaClass.isInstance(controller)) {
                return (T) controller;
            }
        }
        for (Object feature : features.get()) {
            if (javaClass.isInstance(feature)) {
                return (T) feature;
            }
            // A configurable feature registers the components it carries.
            if (feature instanceof ConfigurableFeature) {
                for (Object component : ((ConfigurableFeature) feature).getSettings()) {
                    if (javaClass.isInstance(component)) {
                        return (T) component;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The same lookup, for callers that know the tracker as the app's component provider.
     */
    @Override
    public <T extends Component> T getComponent(KClass<T> componentClass) {
        return getController(componentClass);
    }
}
