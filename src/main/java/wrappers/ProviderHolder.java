/*
 * Holds one public, mutable delegate of an EventApi subtype, which stays null until assigned.
 */
package wrappers;

import events.EventApi;

public final class ProviderHolder<T extends EventApi> implements common.CommonApi {
    public T delegate;
}
