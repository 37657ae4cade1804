/*
 * Decides how a failed composition load is handled: network-type I/O errors are logged as a
 * warning and swallowed, while any other Throwable is rethrown inside an IllegalStateException.
 */
package app.lottie;

import com.airbnb.lottie.LottieAnimationView;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

import com.airbnb.lottie.utils.Logger;
import support.ThreadLocalHolder;

public final class CompositionErrorListener implements ResultCallback {

   @Override
   public final void onResult(Object result) {
      // The result must be a Throwable; any other type throws ClassCastException here.
      Throwable error = (Throwable) result;
      CompositionErrorListener defaultListener = LottieAnimationView.s;
      ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
      // Network failures are only logged; any other error means the composition could not be parsed
      if (!(error instanceof SocketException) && !(error instanceof ClosedChannelException)
            && !(error instanceof InterruptedIOException) && !(error instanceof ProtocolException)
            && !(error instanceof SSLException) && !(error instanceof UnknownHostException)
            && !(error instanceof UnknownServiceException)) {
         // The original error is kept as the cause; an UnknownHostException reaches the warning
         // instead, while an IllegalArgumentException ends up here.
         throw new IllegalStateException("Unable to parse composition", error);
      }
      Logger.warning("Unable to load composition.", error);
   }
}
