package app.text.wrap

import android.content.Context

/**
 * The context wrapping an activity delegate applies when the activity's base context is attached.
 */
class ContextTransformer(private val wrap: (Context) -> Context) : (Context) -> Context {

    override fun invoke(context: Context): Context = wrap(context)
}
