package app.functional;

public interface ThrowingRunnable {

   /**
    * run may throw any checked exception, so callers must catch or declare it.
    */
   void run() throws Exception;
}
