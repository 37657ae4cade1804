package app.config5;

import app.coroutines.AppCoroutineDispatchers;
import player.controls.PlayerControls;
import kotlinx.coroutines.rx3.SchedulerCoroutineDispatcher;
import di.Factory;
import runtime.Intrinsics;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Provides the app's [AppCoroutineDispatchers], adapted from the io, computation
 * and main-thread schedulers.
 */
public final class SchedulersProvider implements Factory<AppCoroutineDispatchers> {

    /** {@inheritDoc} */
    @Override
    public AppCoroutineDispatchers get() {
        Scheduler ioScheduler = Schedulers.io();
        // A null io scheduler fails here, before any adapter is built.
        Intrinsics.checkNotNullExpressionValue(ioScheduler, "io()");

        // Adapt the schedulers to coroutine dispatchers
        SchedulerCoroutineDispatcher io = PlayerControls.adaptOrNull(ioScheduler);
        Scheduler computationScheduler = Schedulers.computation();
        // The computation scheduler gets the same null check before adaptation.
        Intrinsics.checkNotNullExpressionValue(computationScheduler, "computation()");
        SchedulerCoroutineDispatcher computation = PlayerControls.adaptOrNull(computationScheduler);
        // The main-thread scheduler is passed on as returned by AndroidSchedulers.mainThread.
        Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
        SchedulerCoroutineDispatcher main = PlayerControls.adaptOrNull(mainThreadScheduler);

        // Return the set of dispatchers
        return new AppCoroutineDispatchers(io, computation, main);
    }

    /** Holds the singleton instance, initialized on first access. */
    public static final class SingletonHolder {
        /**
         * This instance is created only when SingletonHolder is first used; each get still builds
         * new dispatchers.
         */
        public static final SchedulersProvider INSTANCE = new SchedulersProvider();
    }
}
