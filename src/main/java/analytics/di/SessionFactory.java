/*
 * Creates a new SessionComponent per call, bound to the stored MainComponent, after rejecting null
 * player events.
 */
package analytics.di;

import androidx.activity.m_2;

import java.util.Objects;

import media.playback.events.PlayerEvents;

public final class SessionFactory implements SdkPlayerFactory.Creator {

    public final MainComponent component;

    public SessionFactory(MainComponent component) {
        this.component = component;
    }

    @Override
    public final SessionComponent create(long sessionId, PlayerEvents playerEvents) {
        PlayerEvents controller = Objects.requireNonNull(playerEvents);
        long tempSessionId = sessionId;
        Long.valueOf(tempSessionId);
        // Each session gets its own new m_2 instance, and the long id is autoboxed to the Long
        // parameter.
        return new SessionComponent(this.component, new m_2(), controller, tempSessionId);
    }

}
