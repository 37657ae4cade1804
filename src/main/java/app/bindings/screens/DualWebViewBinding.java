/*
 * Holds two WebView references as a view binding, each set once by the constructor.
 */
package app.bindings.screens;

import android.view.View;
import android.webkit.WebView;
import androidx.viewbinding.ViewBinding;

public final class DualWebViewBinding implements ViewBinding {

   public final WebView firstWebView;

   public final WebView authuiActivityWebview;

   /**
    * Both parameters are WebView, so passing them in swapped order compiles and changes which one
    * getRoot returns.
    */
   public DualWebViewBinding(WebView firstWebView, WebView authuiActivityWebview) {
      this.firstWebView = firstWebView;
      this.authuiActivityWebview = authuiActivityWebview;
   }

   /**
    * getRoot returns firstWebView. authuiActivityWebview is held only as a field.
    */
   @Override
   public View getRoot() {
      return this.firstWebView;
   }
}
