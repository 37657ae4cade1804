/*
 * Factory that returns a new EventQueue on every get(); the activity is touched only so a null one
 * throws NullPointerException.
 */
package analytics.di;

import androidx.activity.m_2;

import di.Factory;
import events.EventQueue;

public final class EventBusFactory implements Factory {
    public final m_2 activity;

    public EventBusFactory(m_2 activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        m_2 activity = this.activity;

        activity.getClass();

        return new EventQueue();
    }
}
