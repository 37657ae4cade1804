/*
 * Uncaught-exception handler that reports a failed job's throwable through the owning AppContext's
 * logger.
 */
package app.selrario;

import logging.ErrorLogger;

public final class JobExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final AppContext owner;

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        ErrorLogger logger = owner.logger;
        // With no logger set, the throwable is dropped and nothing is reported.
        if (logger != null) {
            logger.logError(th, "Job execution failed");
        }
    }

    public JobExceptionHandler(AppContext appContext) {
        this.owner = appContext;
    }
}
