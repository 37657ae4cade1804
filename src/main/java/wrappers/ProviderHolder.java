package wrappers;

import events.EventApi;

/**
 * Mutable holder: the delegate starts null and any caller may reassign it.
 */
public final class ProviderHolder implements delegates.Delegate {
    public EventApi delegate;
}
