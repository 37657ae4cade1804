package app.functional;

public interface ThrowingRunnable {

   /**
    * cancel may throw any checked exception, so callers must catch or declare it.
    */
   void cancel() throws Exception;
}
