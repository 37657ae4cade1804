/*
 * BundleUtils subclass whose only shown behaviour is reporting the type "SessionDataEvent".
 */
package events;

import common.BundleUtils;

public final class SessionDataEvent extends BundleUtils {

    @Override
    public final String getType() {
        return "SessionDataEvent";
    }

}
