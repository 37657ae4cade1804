package app.bindings.screens;

import android.view.View;
import android.webkit.WebView;

public final class DualWebViewBinding implements l2.a_2 {

   public final WebView firstWebView;

   public final WebView secondWebView;

   public DualWebViewBinding(WebView firstWebView, WebView secondWebView) {
      this.firstWebView = firstWebView;
      this.secondWebView = secondWebView;
   }

   /**
    * getRoot returns firstWebView. secondWebView is held only as a field.
    */
   @Override
   public View getRoot() {
      return this.firstWebView;
   }
}
