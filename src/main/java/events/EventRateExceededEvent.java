/*
 * TrackableEvent named "eventrateexceeded" that takes the given event's query data through
 * queryData.update.
 */
package events;

public final class EventRateExceededEvent extends TrackableEvent {
  public EventRateExceededEvent(TrackableEvent trackableEvent) {
    super("eventrateexceeded");
    this.queryData.update(trackableEvent.queryData);
  }
}
