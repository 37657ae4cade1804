/*
 * Stores the integer id that EventQueue.add assigns to each registered handler through setId.
 */
package events;

public abstract class EventBase implements Identifiable {
    public int id;

    @Override
    public final void setId(int id) {
        this.id = id;
    }

    @Override
    public final int getId() {
        return id;
    }
}
