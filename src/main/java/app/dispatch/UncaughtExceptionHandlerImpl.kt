/*
 * Coroutine exception handler that, on API 26 and 27 only, forwards exceptions to the thread's
 * uncaught-exception pre-handler, which it finds by reflection. The lookup runs once and its
 * result is cached in preHandler. There, the instance itself means the lookup has not run yet,
 * null means no usable method, and anything else is the Method.
 */
package app.dispatch

import android.annotation.SuppressLint
import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UncaughtExceptionHandlerImpl : AbstractCoroutineContextElement(CoroutineExceptionHandler),
  CoroutineExceptionHandler{
  @Volatile
  private var preHandler: Any? = this
  @SuppressLint("BlockedPrivateApi")
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    // On every other API level the exception is dropped here without being reported.
    if (Build.VERSION.SDK_INT !in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) return
    val getUncaughtExceptionPreHandler = when (val cached = preHandler) {
      this -> {
        val method = try {
          @Suppress("DiscouragedPrivateApi")// only >= api 26
          Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
        } catch (t: Throwable) {
          null
        }
        // Only a public static method is kept, because it is invoked with a null receiver.
        val result = method?.let { if (Modifier.isPublic(it.modifiers) &&
          Modifier.isStatic(it.modifiers)) it else null }
        preHandler = result
        result
      }
      else -> cached as Method?
    }

    val preCollector = getUncaughtExceptionPreHandler?.invoke(null) as?
      Thread.UncaughtExceptionHandler
    // If the method returns null or not a handler, nothing is reported.
    preCollector?.uncaughtException(Thread.currentThread(), exception)
  }
}
