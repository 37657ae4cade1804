package measurement

/** Marks what supplies a background service's executor; see [ExecutorSupplier] for the call. */
interface ServiceSupplier
