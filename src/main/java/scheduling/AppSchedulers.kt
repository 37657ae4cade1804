package scheduling

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The schedulers the app's streams run on.
 */
object AppSchedulers {
    /** For blocking work such as network and disk. */
    @JvmField
    val io: Scheduler = Schedulers.io()
}
