/*
 * Declares an event's type name and the yes/no flags that classify it.
 */
package events;

public interface Event {

    String getType();

    boolean isTrackable();

    boolean isSampled();

    boolean isData();

    boolean isLogged();

    boolean isInternal();

    boolean isRealtime();
}
