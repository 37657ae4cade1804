package usecase

import app.ui.state.DialogPhase
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

/**
 * The phase of the splash: Idle until a loading config shows it, then Shown until the screen
 * reports it Done.
 */
class SplashStateUseCase {

    val splashState: BehaviorRelay<DialogPhase> = BehaviorRelay.createDefault(DialogPhase.Idle)

    /** Whether the splash covers the screen now; repeats are dropped. */
    fun getSplashState(): Observable<Boolean> =
        splashState.map { !it.isIdleOrDone }.distinctUntilChanged()
}
