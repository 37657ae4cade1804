/*
 * Shows the main view model's logo target in the activity's logo view while the activity is at
 * least started. The observe call suspends; each time the lifecycle reaches STARTED, a new
 * collector launches the logo flow in a child scope. Each emitted target becomes a drawable:
 * cleared, loaded from a resource id, or fetched from a URL.
 */
package app.tv.main

import android.graphics.drawable.Drawable
import androidx.activity.m_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.CollectFlow
import app.glide2.SumoImageLoader as RemoteImageLoader
import app.ui.state.NavigationTarget
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.onEach
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.main.TvMainActivity

class ObserveLogoCoroutine(private val activity: TvMainActivity) {
    suspend fun observe() {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts from scratch
        // when it returns, so observe only returns once the lifecycle is destroyed.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LogoFlowCollector(activity).collectLogo()
        }
    }

    private class LogoFlowCollector(private val activity: TvMainActivity) {
        suspend fun collectLogo() = coroutineScope {
            CollectFlow.launchIn(
                this,
                activity
                .mainViewModel
                .logoTarget()
                .onEach(LogoStateCollector(activity)::emit)
            )
        }
    }

    private class LogoStateCollector(private val activity: TvMainActivity) {
        suspend fun emit(target: NavigationTarget) {
            when (target) {
                NavigationTarget.NoTarget -> activity.logoView.setImageDrawable(null)
                is NavigationTarget.Drawable -> activity.logoView.setImageDrawable(ContextCompat.getDrawable(activity, target.resId))
                is NavigationTarget.Web -> with(activity) {
                    // Remote logos are requested at the logo width and height dimensions; a failed
                    // load leaves whatever drawable the view already held.
                    deviceInfoExtProvider.value.load(
                        target.url,
                        resources.getDimensionPixelSize(R.dimen.tv_logo_width),
                        resources.getDimensionPixelSize(R.dimen.tv_logo_height),
                        object : RemoteImageLoader.ImageLoadListener<Drawable> {
                            override fun imageLoaded(image: Drawable) {
                                logoView.setImageDrawable(image)
                            }

                            override fun onLoadFailed() {
                                // Ignored
                            }
                        }
                    )

                }
            }
        }

    }
}
