/*
 * Factory that returns a new ServiceComponent on each get(); the activity is only dereferenced, so
 * a null one throws NullPointerException.
 */
package analytics.di;

import androidx.fragment.app.c1_2;

import app.service2.ServiceComponent;

import di.Factory;

public final class ModuleFactory implements Factory {
    public final c1_2 activity;

    public ModuleFactory(c1_2 activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        c1_2 activity = this.activity;

        activity.getClass();

        return new ServiceComponent();
    }
}
