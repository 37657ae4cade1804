package lookup;

import kotlin.reflect.KClass;

/**
 * Finds one of the app's registered controllers by its class.
 */
public interface ControllerLookup {
    <T> T getController(KClass<T> type);
}
