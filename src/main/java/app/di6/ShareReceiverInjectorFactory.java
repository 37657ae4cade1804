/*
 * Creates a ShareReceiverInjector that holds only the component; the receiver is cast and
 * null-checked but not passed on.
 */
package app.di6;

import injector.MembersInjector;
import no.tv2.android.baseui.analytics.ShareReceiver;

public final class ShareReceiverInjectorFactory implements MembersInjector.Factory {

    public final AppComponent component;

    public ShareReceiverInjectorFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final MembersInjector create(Object instance) {
        ShareReceiver receiver = (ShareReceiver) instance;
        // getClass throws NullPointerException for a null receiver.
        receiver.getClass();
        return new ShareReceiverInjector(component);
    }
}
