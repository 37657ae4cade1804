/*
 * Runs when a task yielding a Bundle completes. It derives whether the output switcher is enabled,
 * combines that with the session options, and writes the result as RouterParams into the router's
 * global state. Depending on that state, it then installs or removes the platform route provider
 * and requests a discovery update when transfer to local changes. It also notifies router
 * callbacks, logs the settings, and registers a TransferToLocalListener when transfer to local is
 * on.
 */
package app.cast.controls;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import app.cast.internal.TagLogger;
import app.util3.PlatformRouteProvider;
import app.util3.ProviderWatcher;
import app.util3.RouteProvider;
import app.util3.Router;
import app.util3.RouterParams;

import cast.framework.SessionOptions;

import tasks.CompletionListener;
import com.google.android.gms.tasks.Task;

import util.Preconditions;

/**
 * Applies the output switcher flag and the cast options to the media router.
 */
public final class TransferCompleteListener implements CompletionListener
{
  public final SearchController session;
  public final SessionOptions options;

  public TransferCompleteListener(SearchController session, SessionOptions options) {
    this.session = session;
    this.options = options;
  }

  @Override
  public final void onComplete(Task result) {
    session.getClass();
    boolean isOutputSwitcherEnabled;
    // The flag defaults to true when the task failed, returned no bundle, or the bundle lacks the
    // key. Only a present key can turn it off: FLAG_OUTPUT_SWITCHER_ENABLED set to false gives
    // false.
    if (result.isSuccessful()) {
      BaseBundle bundle = (Bundle) result.getResult();
      boolean hasOutputSwitcherEnabledFlag = bundle != null
          && bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
      SearchController.LOG.getClass();
      if (hasOutputSwitcherEnabledFlag) {
        isOutputSwitcherEnabled = bundle.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
      } else {
        isOutputSwitcherEnabled = true;
      }
    } else {
      isOutputSwitcherEnabled = true;
    }

    TagLogger logger = SearchController.LOG;
    boolean sessionTransferOption = options.sessionTransferEnabled;
    logger.getClass();

    // Both must hold, so a bundle flag of true with sessionTransferEnabled false still yields
    // false.
    boolean outputSwitcherEnabled = isOutputSwitcherEnabled
        && options.sessionTransferEnabled;

    // Without a media router or cast options, nothing is applied and no listener is registered.
    if (session.mediaRouter != null) {
      SessionOptions castOptions = session.castOptions;
      if (castOptions != null) {
        boolean transferToLocalEnabled = castOptions.transferToLocalEnabled;
        boolean inAppOutputSwitcherEnabled = castOptions.inAppOutputSwitcherEnabled;

        RouterParams.Builder builder = new RouterParams.Builder();
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API level 30, the builder keeps its defaults for all three settings.
        if (sdkInt >= 30) {
          builder.sessionTransferEnabled = outputSwitcherEnabled;
        }
        if (sdkInt >= 30) {
          builder.transferToLocalEnabled = transferToLocalEnabled;
        }
        if (sdkInt >= 30) {
          builder.inAppOutputSwitcherEnabled = inAppOutputSwitcherEnabled;
        }

        RouterParams settings = new RouterParams(builder);
        Router.checkMainThread();
        Router.GlobalState state = Router.globalState();
        RouterParams previous = state.routerParams;
        state.routerParams = settings;
        // When the platform provider should be used, it is created only once; after creation it is
        // added, the selection is refreshed and a rescan is posted.
        if (state.shouldUsePlatformProvider()) {
          if (state.routeProvider == null) {
            Context context = state.context;
            Router.GlobalState.ProviderCallback callback = state.new ProviderCallback();
            state.routeProvider = new PlatformRouteProvider(context, callback);
            state.addProvider(state.routeProvider);
            state.refreshSelection();
            ProviderWatcher watcher = state.watcher;
            watcher.handler.post(watcher.rescan);
          }
          // A missing previous setting counts as false, so switching from none to true sends a
          // discovery update. No further message 2 is sent while pendingDiscoveryUpdate is set.
          if ((previous == null ? false : previous.transferToLocalEnabled) != settings.transferToLocalEnabled) {
            RouteProvider provider = state.routeProvider;
            provider.discoveryRequest = state.discoveryRequest;
            if (!provider.pendingDiscoveryUpdate) {
              provider.pendingDiscoveryUpdate = true;
              provider.handler.sendEmptyMessage(2);
            }
          }
        } else {
          // Otherwise, an installed platform provider is removed and cleared, and a rescan is
          // posted.
          PlatformRouteProvider provider = state.routeProvider;
          if (provider != null) {
            state.removeProvider(provider);
            state.routeProvider = null;
            ProviderWatcher watcher = state.watcher;
            watcher.handler.post(watcher.rescan);
          }
        }
        // Callbacks are notified of the new params whether or not the provider changed.
        state.callbackHandler.dispatch(769, settings);

        logger.formatMessage("media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b",
          session.mediaTransferEnabled,
          outputSwitcherEnabled,
          transferToLocalEnabled,
          inAppOutputSwitcherEnabled);

        if (transferToLocalEnabled) {
          Router sessionMgr = session.mediaRouter;
          Object sharedState = TransferToLocalListener.sharedState;
          TransferStateTracker tracker = session.transferTracker;
          // The tracker is checked for null before it is wrapped. The new listener replaces any
          // listener already set in the global router state.
          Preconditions.checkNotNull(tracker);
          TransferToLocalListener sessionCb = new TransferToLocalListener(tracker);
          sessionMgr.getClass();
          Router.checkMainThread();
          Router.globalState().transferListener = sessionCb;
          UsageLogger.logEvent(UsageEvent.CAST_TRANSFER_TO_LOCAL_ENABLED);
        }
      }
    }
  }
}
