package cast.internal;

/**
 * The status of the ad break playing on the cast receiver, carried along with its media status.
 * The receiver here reports no ad breaks, so nothing is read from it.
 */
public final class BreakStatus {
}
