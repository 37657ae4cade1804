/*
 * Keeps one EventApi fixed at construction and declares no methods of its own.
 */
package wrappers;

import events.EventApi;

public final class ProviderWrapper implements ProviderContract {
    public final EventApi delegate;

    public ProviderWrapper(EventApi delegate) {
        this.delegate = delegate;
    }
}
