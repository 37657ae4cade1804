package experiments;

import app.usecase.ExperimentAssignment;
import di.Factory;

/**
 * Holds no state; every get() returns a new, empty ExperimentAssignment. The single shared
 * factory instance is SingletonHolder.INSTANCE.
 */
public final class ExperimentAssignmentFactory implements Factory<ExperimentAssignment> {
    @Override
    public ExperimentAssignment get() {
        return new ExperimentAssignment();
    }

    public static final class SingletonHolder {
        public static final ExperimentAssignmentFactory INSTANCE = new ExperimentAssignmentFactory();
    }
}
