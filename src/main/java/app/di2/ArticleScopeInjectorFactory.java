/*
 * Builds the injector for WebViewFragment: create casts the object, throws NullPointerException on
 * null, and returns a new ResultMembersInjector bound to this component.
 */
package app.di2;

import injector.MembersInjector;
import auth.webview.WebViewFragment;

public final class ArticleScopeInjectorFactory implements MembersInjector.Factory {
    public final AppComponent component;

    public ArticleScopeInjectorFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final MembersInjector create(Object obj) {
        WebViewFragment webViewFragment = (WebViewFragment)obj;
        if(webViewFragment == null) {
            throw new NullPointerException();
        }
        return new ResultMembersInjector(this.component);
    }
}
