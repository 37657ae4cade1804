package app.di6;

import android.content.Context;

import app.config5.AppDependencies;
import app.content5.DeviceState;
import app.model.Setup;
import app.preferences.UserPreferences;
import app.usecase.ExperimentAssignment;

import javax.inject.Provider;

/**
 * The application-wide values the screen factories are built from, each read from its source on
 * every get() and checked not to be null.
 */
public final class ApplicationGraph {
    private ApplicationGraph() {
    }

    public static class Supplier<T> implements vg.a_2<T> {
        private final Provider<? extends T> source;

        public Supplier(Provider<? extends T> source) {
            this.source = source;
        }

        @Override
        public T get() {
            T value = source.get();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return value;
        }
    }

    public static final class ContextSupplier extends Supplier<Context> {
        public ContextSupplier(AppDependencies dependencies) {
            super(dependencies::getContext);
        }
    }

    /** The Setup is read through getSetup(). */
    public static final class SetupSupplier extends Supplier<Setup> {
        public SetupSupplier(AppDependencies dependencies) {
            super(dependencies::getSetup);
        }
    }

    /** The UserPreferences are read through getUserPreferences(). */
    public static final class UserPreferencesSupplier extends Supplier<UserPreferences> {
        public UserPreferencesSupplier(AppDependencies dependencies) {
            super(dependencies::getUserPreferences);
        }
    }

    /** The ExperimentAssignment is read through getExperimentAssignment(). */
    public static final class ExperimentAssignmentSupplier extends Supplier<ExperimentAssignment> {
        public ExperimentAssignmentSupplier(AppDependencies dependencies) {
            super(dependencies::getExperimentAssignment);
        }
    }

    public static final class DeviceStateSupplier extends Supplier<DeviceState> {
        public DeviceStateSupplier(Provider<? extends DeviceState> source) {
            super(source);
        }
    }
}
