package app.glide.generated

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.RequestManager as GlideRequests
import app.glide2.SumoImageLoader
import com.bumptech.glide.Glide

class RequestManagers {
    // Resolves a Glide request manager for the given host and wraps it into [SumoImageLoader];
    // one overload per host type.
    companion object {
        /**
         * The cast throws ClassCastException unless Glide returns a GlideRequests instance.
         */
        fun withActivity(activity: AppCompatActivity): SumoImageLoader =
            SumoImageLoader(Glide.with(activity) as GlideRequests)

        fun withAppContext(appContext: Context): SumoImageLoader =
            SumoImageLoader(Glide.with(appContext) as GlideRequests)

        /**
         * The same cast applies to the activity, context and view overloads.
         */
        fun withView(view: View): SumoImageLoader =
            SumoImageLoader(Glide.with(view) as GlideRequests)
    }
}
