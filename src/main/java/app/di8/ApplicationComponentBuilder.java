/*
 * Collects the application, app info, coroutine dispatchers and viewing-session controller into
 * public fields, with one setter per interface method. Each setter stores its argument and returns
 * this same builder, so calls can be chained in any order.
 */
package app.di8;

import android.app.Application;
import android.content.Context;

import app.startup2.ApplicationFactory;
import app.session.state.AppInfoProvider;
import app.session.state.ResponseMapper;
import app.session.state.SessionMapper;
import app.coroutines.AppCoroutineDispatchers;
import fz.StorageModule;
import session3.ViewingSessionController;

public final class ApplicationComponentBuilder implements ApplicationFactory, SessionMapper, ResponseMapper {
   public AppInfoProvider appModule;
   public AppCoroutineDispatchers dispatcherModule;
   public Context context;
   public StorageModule storageModule;
   public ViewingSessionController configModule;

   @Override
   public final Object create(Application application) {
      // Calling getClass on the argument throws NullPointerException for a null application before
      // the field is written. The two map methods do the same.
      application.getClass();
      this.context = application;
      return this;
   }

   @Override
   public final Object map(AppInfoProvider appInfoProvider) {
      appInfoProvider.getClass();
      this.appModule = appInfoProvider;
      return this;
   }

   @Override
   public final Object map(AppCoroutineDispatchers dispatchers) {
      dispatchers.getClass();
      this.dispatcherModule = dispatchers;
      return this;
   }

   @Override
   public final Object mapSession(ViewingSessionController controller) {
      // Unlike the other setters, this one has no null check, so a null controller is stored as
      // is.
      this.configModule = controller;
      return this;
   }
}
