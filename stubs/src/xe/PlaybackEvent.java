// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package xe;

import events.Event;

/** A playback event the monitor sends, with the player's state when it happened. */
public abstract class PlaybackEvent implements Event {
    /** The player's state at the event; null when the sender has none. */
    public final ye.PlayerData playerData;
    /** View fields sent with this event only; null until a sender adds some. */
    public ye.n_2 o;

    protected PlaybackEvent(ye.PlayerData playerData) {
        this.playerData = playerData;
    }

    @Override
    public boolean isTrackable() {
        return false;
    }

    @Override
    public boolean isSampled() {
        return false;
    }

    @Override
    public boolean isData() {
        return false;
    }

    @Override
    public boolean isLogged() {
        return false;
    }

    @Override
    public boolean isInternal() {
        return false;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }

    @Override
    public String toString() {
        return "PlaybackEvent<" + getType() + ">";
    }
}
