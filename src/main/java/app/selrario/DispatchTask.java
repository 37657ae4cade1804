/*
 * Runs one step for either a Poller (type 0) or a Session (type 1), chosen by constructor. For a
 * Poller, run asks its loader to fetch the keyed resource and passes itself as listener. onResult
 * then either hands the result to the poller's executor or reschedules the poller.
 */
package app.selrario;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

import session.Session;
import util.Preconditions;

public final class DispatchTask implements Runnable, ResultListener {

    public final Object target;
    public final int type;

    public DispatchTask(Poller poller) {
        type = 0;
        target = poller;
    }

    public DispatchTask(Session session) {
        type = 1;
        target = session;
    }

    /**
     * Casts target to Poller unconditionally, so only instances built from a Poller may receive
     * results.
     */
    @Override
    public final void onResult(final ServiceResult pbResult) {
        if (pbResult.status == Status.k) {
            final int length = String.valueOf(((Poller) target).key).length();
            new StringBuilder(length + 47);
            final Poller poller = (Poller) target;
            poller.executor.execute(new DeliverResultTask(1, poller, pbResult));
            return;
        }

        final Poller poller = (Poller) target;
        // Any status other than Status.k reschedules with the backoff's next delay plus a fixed
        // 3600000.
        Poller.schedule(poller, poller.backoff.next(600000L, 86400000L) + 3600000L);
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                Preconditions.checkState(((Poller) target).state == 2);
                final InstallState2 current = InstallState2.current();
                final boolean foregroundState = current.status == 2;
                final String key = ((Poller) target).key;
                // Loading is skipped only when the install state has status 2 and its id matches
                // this poller's key.
                final boolean ok = foregroundState && current.id.equals(key);

                if (!ok) {
                    final int length = String.valueOf(((Poller) target).key).length();
                    new StringBuilder(length + 24);
                    final ArrayList<Integer> list = new ArrayList<Integer>();
                    list.add(0);
                    final ResourceLoader loader = ((Poller) target).loader;
                    loader.load(((Poller) target).key, ((Poller) target).scope, ((Poller) target).token, list, this, ((Poller) target).backoff);
                }
                return;

            // Type 1 lands here: the session's current value becomes its pending value.
            default:
                ((Session) target).pending = ((Session) target).current;
        }

    }
}
