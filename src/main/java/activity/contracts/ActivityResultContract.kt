package activity.contracts

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ActivityResultContract<I : Any?, O : Any?> {
    abstract fun createIntent(
        context: ComponentActivity,
        input: I
    ): Intent

    public open fun getSynchronousResult(
        context: ComponentActivity,
        input: I
    ): SynchronousResult<O>? {
        // Null means there is no shortcut, so the Intent must be launched.
        return null
    }
    public abstract fun parseResult(resultCode: Int, intent: Intent?): O

    public class SynchronousResult<T> public constructor(
        public val value: T,
    )
}
