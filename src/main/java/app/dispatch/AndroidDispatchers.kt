package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object AndroidDispatchers {
  init {
    // Any exception while building the main-looper dispatcher is caught and yields null.
    val result: HandlerDispatcher? = runCatching {
      HandlerContext(createHandler(Looper.getMainLooper()))
    }.getOrNull()
  }
  @Volatile
  private var choreographer: Choreographer? = null

  /**
   * Creates an asynchronous Handler: through Handler.createAsync on API 28+, otherwise
   * through the Handler(Looper, Handler.Callback, boolean) constructor when it exists.
   */
  @JvmStatic
  fun createHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // createAsync is static, so it is invoked with a null receiver.
      return Handler::class.java.getDeclaredMethod(
        "createAsync",
        Looper::class.java).invoke(null, looper) as Handler
    }
    val handlerClass = Handler::class.java
    // Construct method to create Handler#Handler(Looper, Handler.Callback, boolean)
    val constructor = try {
      // Boolean::class.java is the primitive boolean, matching the constructor's third parameter.
      handlerClass.getDeclaredConstructor(Looper::class.java,
        Handler.Callback::class.java,
        Boolean::class.java)
    } catch (noSuchMethod: NoSuchMethodException) {
      // Does not have async constructor
      return Handler(looper)
    }
    // A null callback with async set to true.
    return constructor.newInstance(looper, null, true)
  }

}
