/*
 * Static helpers for RxJava scheduler hooks: validating a Scheduler supplied by a Callable,
 * routing errors to a global handler or the current thread's uncaught-exception handler, and
 * null-checking a Runnable.
 */
package app.scheduler;

import app.errors.BackpressureOverflowException;
import app.errors.MissingErrorHandlerException;
import app.errors.MultipleErrorsException;
import app.errors.UndeliverableErrorException;

import app.exceptions.ExceptionUtils;

import app.functional.ThrowingConsumer;

import io.reactivex.rxjava3.core.Scheduler;

import app.util.Preconditions;

import java.util.concurrent.Callable;

public final class SchedulerUtils {

    /**
     * Optional global sink for onError. It is volatile so a handler set on one thread is seen by
     * others, and onError reads it once into a local.
     */
    public static volatile ThrowingConsumer<? super Throwable> errorHandler;

    /**
     * Calls the Callable and rejects a null result; any throwable, including one from the null
     * check, goes through ExceptionUtils.wrapOrThrow and its result is thrown.
     */
    public static Scheduler requireSchedulerResult(Callable<Scheduler> schedulerCallable) {
        try {

            Scheduler s = schedulerCallable.call();
            Preconditions.checkNotNull(s, "Scheduler Callable result can't be null");
            return s;
        } catch (Throwable ex) {
            throw ExceptionUtils.wrapOrThrow(ex);
        }
    }

    public static void onError(Throwable error) {
        ThrowingConsumer<? super Throwable> f = errorHandler;

        if (error == null) {
            // A null error is replaced, so both the handler and the fallback always receive a
            // non-null Throwable.
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // Errors that point to a bug are passed on as they are; anything else is wrapped.
            boolean crash = error instanceof MissingErrorHandlerException
                    || error instanceof BackpressureOverflowException
                    || error instanceof IllegalStateException
                    || error instanceof NullPointerException
                    || error instanceof IllegalArgumentException
                    || error instanceof MultipleErrorsException;
            // Example: an IOException becomes an UndeliverableErrorException wrapping it, while an
            // IllegalStateException is delivered unwrapped.
            if (!crash) {
                error = new UndeliverableErrorException(error);
            }
        }

        if (f != null) {
            try {
                f.accept(error);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
            }
        }

        // Reached when no handler is set or the handler failed.
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }


    /**
     * Returns run unchanged; a null argument throws NullPointerException with the message "run is
     * null".
     */
    public static Runnable requireRunnable(Runnable run) {
        if (run == null) {
            throw new NullPointerException("run is null");
        }
        return run;
    }
}
