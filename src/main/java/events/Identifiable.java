/*
 * Contract for the handlers EventQueue holds: an assignable id plus dispatch.
 */
package events;

public interface Identifiable {

    void setId(int id);

    void dispatch(Event e);

    int getId();
}
