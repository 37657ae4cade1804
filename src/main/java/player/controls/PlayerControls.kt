package player.controls

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import io.reactivex.rxjava3.core.Scheduler
import kotlinx.coroutines.rx3.SchedulerCoroutineDispatcher

/**
 * Helpers the player screens build their controls with.
 */
object PlayerControls {

    /** The drawable resource, vector ones included; throws when it can't be loaded. */
    @JvmStatic
    fun resolveDrawable(context: Context, @DrawableRes id: Int): Drawable =
        drawables.resolveDrawable(context, id)

    /** A coroutine dispatcher that runs its work on the given Rx scheduler. */
    @JvmStatic
    fun adaptOrNull(scheduler: Scheduler): SchedulerCoroutineDispatcher = SchedulerCoroutineDispatcher(scheduler)
}
