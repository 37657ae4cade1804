/*
 * Supplies a ContextHolder that wraps the Android Context read from the application provider's
 * module value, creating a new holder on each get() call.
 */
package app.selrario;

import android.content.Context;

import appcontext.ApplicationProvider;
import appcontext.ContextHolder;
import di.InstanceProvider;

public final class ContextProvider implements InstanceProvider {
    public final Object provider;

    public ContextProvider(Object provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The casts require the stored provider to be an ApplicationProvider whose module value is
        // a Context.
        Context context = (Context) ((ApplicationProvider) (InstanceProvider) this.provider).module.value;
        androidx.activity.m_2.S(context);
        return new ContextHolder(context);
    }
}
