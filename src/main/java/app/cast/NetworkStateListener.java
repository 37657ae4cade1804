/*
 * Releases the owner's network state when connectivity is lost; a connected notification does
 * nothing further.
 */
package app.cast;

public final class NetworkStateListener implements AppComponent.Listener {
  public final AppComponent owner;

  public NetworkStateListener(AppComponent owner) {
    this.owner = owner;
  }

  @Override
  public final void onStateChanged(boolean connected) {
    AppComponent owner = this.owner;
    if (!connected) {
      owner.networkState.get().release();
      return;
    }

    owner.getClass();
  }
}
